/*
 * Draws the keys of a Keyboard, each as an optional icon plus either a text label or a
 * base64-encoded image, with shift lock deciding the case of letter labels. On a
 * hardware-accelerated canvas every onDraw repaints all keys straight onto it. Otherwise keys are
 * painted into an offscreen ARGB bitmap that persists between frames and is copied to the screen.
 * invalidateAll and invalidateKey post to the UI thread through the Activity context, either
 * flagging a full repaint or queuing a key and invalidating only its rectangle. drawAllKeys
 * consumes and clears both kinds of pending work.
 */
package com.lorvatix.mobile.sipkeyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.lorvatix.mobile.util.Base64Images;
import com.lorvatix.mobile.util.DisplayInfo;
import com.lorvatix.mobile.util.TextMeasure;

import java.util.HashSet;
import java.util.Set;

public class KeyboardView extends View
{

	private static final String TAG = "h";
	/**
	 * Shared by every key's label; drawKeyLabel resets typeface, size, alignment and colour for
	 * each key before drawing.
	 */
	private final Paint keyPaint = new Paint();
	protected Keyboard keyboard;

	/**
	 * Offscreen target for the software path, sized to the view; it is rebuilt when the view size
	 * changes and recycled on detach.
	 */
	private Bitmap buffer;
	private Canvas bufferCanvas = new Canvas();
	/**
	 * When true the next drawAllKeys repaints every key; dirtyKeys holds keys queued for
	 * individual repaint, and both are cleared after each draw.
	 */
	private boolean dirty = false;
	private Set<KeyboardKey> dirtyKeys = new HashSet<KeyboardKey>();
	private Rect clipRect = new Rect();

	private boolean shiftLocked = false;
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF keyRect = new RectF();
	/**
	 * Cast to Activity in invalidateAll and invalidateKey, so this view must be built with an
	 * Activity context.
	 */
	private Context context;


	public KeyboardView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initPaints();
	}




	/**
	 * Keeps the drawable's bounds anchored at 0,0 and moves the canvas instead, undoing the
	 * translation afterwards.
	 */
	private void drawDrawable(final Canvas canvas, final Drawable drawable, final int x, final int y, final int width,
			final int height) {
		canvas.translate(x, y);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		canvas.translate(-x, -y);
	}

	/**
	 * Treats getCenterX/getCenterY plus padding as the key's top-left corner, the same origin used
	 * for the clip and invalidate rectangles, so the icon and label are positioned relative to the
	 * inner size from there.
	 */
	private void drawKey(final Canvas canvas, final KeyboardKey key, final Paint paint) {
		final float translateX = key.getCenterX() + getPaddingLeft();
		final float translateY = key.getCenterY() + getPaddingTop();
		canvas.translate(translateX, translateY);

		{

			// The icon is drawn first so that any label is painted on top of it.
			final Drawable iconKey = key.getDrawable(keyboard.enabled);
			if (null != iconKey) {
				drawKeyIcon(canvas, key, iconKey);
			}

		}

		drawKeyLabel(canvas, key, paint);
		canvas.translate(-translateX, -translateY);
	}



	/**
	 * Fits the icon inside the key's inner size, centred, keeping its aspect ratio; e.g. a 100x60
	 * key and a 48x48 icon give scale min(2.08, 1.25) = 1.25, a 60x60 icon, offset (20, 0).
	 */
	private void drawKeyIcon(final Canvas canvas, final KeyboardKey key, final Drawable drawable) {
		final int keyWidth = (int) key.getInnerWidth();
		final int keyHeight = (int) key.getInnerHeight();
		final int intrinsicWidth = drawable.getIntrinsicWidth();
		final int intrinsicHeight = drawable.getIntrinsicHeight();

		final int drawableWidth;
		final int drawableHeight;
		// Drawable reports -1 when it has no intrinsic size; such a drawable is stretched to fill
		// the whole inner key.
		if (intrinsicWidth == -1 && intrinsicHeight == -1) {
			drawableWidth = keyWidth;
			drawableHeight = keyHeight;
		}else {
			// scale the drawable to fit the key, keeping its aspect ratio
			final float scale = Math.min(keyWidth / (float) intrinsicWidth, keyHeight / (float) intrinsicHeight);
			drawableWidth = (int) (intrinsicWidth * scale);
			drawableHeight = (int) (scale * intrinsicHeight);
		}
		final int drawableX = (keyWidth - drawableWidth) / 2;
		final int drawableY = (keyHeight - drawableHeight) / 2;

		final Rect bounds = drawable.getBounds();
		// Bounds are only reset when the computed size differs from the current one.
		if (bounds.right != drawableWidth || bounds.bottom != drawableHeight) {
			drawable.setBounds(0, 0, drawableWidth, drawableHeight);
		}

		canvas.translate(drawableX, drawableY);
		drawable.draw(canvas);
		canvas.translate(-drawableX, -drawableY);
	}



	/**
	 * Scales the paint's existing alpha by alpha/255 and keeps its RGB; e.g. paint alpha 255 with
	 * key alpha 128 gives 255*128/255 = 128, using integer division.
	 */
	private static void applyAlpha(final Paint paint, final int alpha){
		final int origColor = paint.getColor();
		paint.setARGB(paint.getAlpha() * alpha / 0xFF, Color.red(origColor), Color.green(origColor),
				Color.blue(origColor));
	}

	/**
	 * True only on API 11+ with an accelerated canvas; then no offscreen bitmap is used and
	 * nothing persists between frames.
	 */
	private static boolean supportsHardwareLayer(final Canvas canvas) {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && canvas.isHardwareAccelerated();
	}

	private void drawAllKeys(final Canvas canvas) {
		if (this.keyboard == null) {
			return;
		}

		final boolean hasHardware = supportsHardwareLayer(canvas);

		final Drawable background = getBackground();
		// An empty queue also counts as a full repaint, so any draw without queued keys repaints
		// everything.
		final boolean drawAll = dirty || dirtyKeys.isEmpty();
		// Per-key repainting is only possible on the software path, where the bitmap still holds
		// the other keys from earlier frames.
		if (!drawAll && !hasHardware) {
			for (KeyboardKey key : dirtyKeys) {
				// Queued keys that belong to a layout no longer shown are skipped.
				if (!keyboard.containsKey(key)) {
					continue; // key is not on the current layout
				}

				if (null != background) {
					final int keyX = (int) (key.getCenterX() + getPaddingLeft());
					final int keyY = (int) (key.getCenterY() + getPaddingTop());
					// Clips to the key, clears those pixels to transparent and repaints only that
					// slice of the background, so the old key image is gone before the key is
					// redrawn.
					clipRect.set(keyX, keyY, (int) (keyX + key.getInnerWidth()), (int) (keyY + key.getInnerHeight()));
					canvas.save();
					canvas.clipRect(clipRect);
					canvas.drawColor(0xFF000000, PorterDuff.Mode.CLEAR);
					background.draw(canvas);
					canvas.restore();
				}
				drawKey(canvas, key, keyPaint);
			}
		}else {
			// On a hardware canvas the framework has already drawn the view background before
			// onDraw; on the software path the whole bitmap is cleared and the background
			// repainted into it.
			if (!hasHardware) {
				if (null != background) {
					canvas.drawColor(0xFF000000, PorterDuff.Mode.CLEAR);
					background.draw(canvas);
				}
			}
			for (KeyboardKey key : keyboard.getKeys()) {
				drawKey(canvas, key, keyPaint);
			}
		}
		dirtyKeys.clear();
		dirty = false;
	}

	/**
	 * Draws a text label if the key has one, otherwise the image string chosen by selectLabel;
	 * both are centred on the key's inner area.
	 */
	private void drawKeyLabel(final Canvas canvas, final KeyboardKey key, final Paint paint) {

		final float keyWidth = key.getInnerWidth();
		final float keyHeight = key.getInnerHeight();
		final float cx = keyWidth * 0.5f;
		final float cy = keyHeight * 0.5f;

		final String imageIcon = key.selectLabel(keyboard.enabled, shiftLocked);

		String label = null;
		// Labels of codes 10 and -5 keep their case as written; every other label follows shift
		// lock, e.g. "a" shows as "A" while locked.
		if (key.getCode() == 10 || key.getCode() == -5) {
			label = key.getLabel();
		}else if (null != key.getLabel()) {
			label = shiftLocked ? key.getLabel().toUpperCase() : key.getLabel().toLowerCase();
		}


		if (null != label) {
			paint.setTypeface(key.getTypeface());
			paint.setTextSize(key.getPixelTextSize(getContext()));
			// Dropping the baseline by half the capital height centres capital letters vertically
			// around cy.
			final float baseline = cy + 0.5f * TextMeasure.getCapitalHeight(paint); //精确居中
			paint.setTextAlign(Paint.Align.CENTER);
			// Shrinks text wider than 90% of the key; e.g. key width 100 and text 120 wide give
			// 90/120 = 0.75, so size 40 becomes 30.
			final float scaleX = Math.min(1.0f, (0.9f * keyWidth) / TextMeasure.measureTextWidth(label, paint));
			paint.setTextSize(paint.getTextSize() * scaleX);
			paint.setColor(key.getTextColor());
			paint.clearShadowLayer();

			applyAlpha(paint, key.getAlpha());
			canvas.drawText(label, 0, label.length(), cx, baseline, paint);
			paint.clearShadowLayer();
			paint.setTextScaleX(1.0f);
		}

		if (null != imageIcon && null == label) {
			// Measured with keyPaint's current typeface and size, which are those left by the last
			// label drawn.
			final float scaleX = Math.min(1.0f, (0.9f * keyWidth) / TextMeasure.measureTextWidth("8", paint));
			final int width;
			final int height;

			// Code 32 gets a wide image: height 60% of the key, width six times that, e.g. key
			// height 50 gives 30x180.
			if (key.getCode() == 32) {
				height = (int) (0.6f * keyHeight);
				width = 6 * height;
			}else if (key.getCode() == -2 || key.getCode() == -1) {
				// Codes -2 and -1 use a 24 dp square and -7 a 32 dp square, both scaled by the
				// same factor as the text fit.
				width = (int) (DisplayInfo.dpToPx(context, 24) * scaleX);
				height = width;			}else if (key.getCode() == -7) {
					width = (int) (DisplayInfo.dpToPx(context, 32) * scaleX);
					height = width;
				}else {
					// Any other image is a square 57% of the key height.
					height = (int) (keyHeight * 0.57f);
					width = height;
				}

			drawDrawable(canvas, Base64Images.base64Drawable(imageIcon, width, height),
					(int) (cx - width / 2), (int) (cy - height / 2), width, height);

		}
	}

	private void initPaints() {

		keyPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(0xffd8d8d8);

	}


	/**
	 * Returns false before layout, when either dimension is 0, and otherwise reallocates the
	 * bitmap only on a size change.
	 */
	private boolean ensureBitmap() {
		final int height = getHeight();
		final int width = getWidth();
		if (height == 0 || width == 0) {
			return false;
		}

		if (buffer == null || buffer.getWidth() != width || buffer.getHeight() != height) {
			releaseBitmap(); // free the old bitmap
			buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}

		return true;
	}

	/**
	 * Detaches the bitmap from the canvas before recycling it; setBitmap(null) is only called on
	 * API 14 and up.
	 */
	private void releaseBitmap() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			bufferCanvas.setBitmap(null);
		}

		bufferCanvas.setMatrix(null); // discard any transformations
		if (buffer != null) {
			buffer.recycle();
			buffer = null;
		}
	}

	/**
	 * Runs on the UI thread, so it can be called from any thread; queued keys are dropped because
	 * the full repaint covers them.
	 */
	public void invalidateAll() {
		((Activity) context).runOnUiThread(
				new Runnable() {
					@Override
					public void run() {
						dirtyKeys.clear();
						dirty = true;
						invalidate();
					}
				});
	}


	/**
	 * Ignored while a full repaint is pending; otherwise queues the key and invalidates only its
	 * rectangle.
	 */
	public void invalidateKey(final KeyboardKey key) {
		if(key != null) {
			((Activity) context).runOnUiThread(
					new Runnable() {
						@Override
						public void run() {
							if (dirty) {
								return;
							}
							dirtyKeys.add(key);
							final int left = (int) (key.getCenterX() + getPaddingLeft());
							final int top = (int) (key.getCenterY() + getPaddingTop());
							invalidate(left, top, (int) (left + key.getInnerWidth()), (int) (top + key.getInnerHeight()));
						}
					});
		}
	}


	/**
	 * Repaints only when the state actually changes, as every label may switch case.
	 */
	public void lockShift() {
		if (shiftLocked) {
			return;
		}
		shiftLocked = true;
		invalidateAll();
	}

	public void unlockShift() {
		if (!shiftLocked) {
			return;
		}
		shiftLocked = false;
		invalidateAll();
	}

	public void resetShift() {
		unlockShift();
	}

	public boolean isShiftLocked() {
		return shiftLocked;
	}


	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		releaseBitmap();
	}

	/**
	 * On the software path the bitmap is only redrawn when work is pending or no bitmap exists;
	 * otherwise the previous frame is reused as it is.
	 */
	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);

		if (supportsHardwareLayer(canvas)) {
			drawAllKeys(canvas);
			return;
		}

		if (dirty || !dirtyKeys.isEmpty() || buffer == null) {
			if (ensureBitmap()) {
				// Once a bitmap is in place the whole keyboard is repainted into it.
				dirty = true;
				bufferCanvas.setBitmap(buffer);
			}
			drawAllKeys(bufferCanvas);
		}
		canvas.drawBitmap(buffer, 0, 0, null);
	}

	/**
	 * With a keyboard set, the size is the keyboard's size plus padding, regardless of the
	 * parent's measure specs.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (this.keyboard == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}else {
			setMeasuredDimension(keyboard.width + getPaddingLeft() + getPaddingRight(),
					keyboard.height + getPaddingTop() + getPaddingBottom());
		}
	}

	/**
	 * Forces a full repaint and a new layout, since the new keyboard can differ in keys and size.
	 */
	public void setKeyboard(Keyboard inputKeyboard) {
		this.keyboard = inputKeyboard;
		invalidateAll();
		requestLayout();
	}

}
