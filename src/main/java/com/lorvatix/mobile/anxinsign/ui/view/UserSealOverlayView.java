/*
 * A movable, resizable seal image shown through this view's own image matrix: one finger drags it,
 * two fingers pinch-scale it, and both stay limited by the view's bounds. Around the seal it draws
 * red corner brackets joined by a dashed outline, and when no gesture is active it draws confirm
 * and cancel buttons with text labels. getMatrixAndDrawableValues runs at the start of every draw
 * and touch event. It refreshes the cached matrix values, the displayed seal size and the button
 * rectangles that every other method reads. Each touch goes first to handleButtonTouch, and the
 * drag/scale state machine only sees events the buttons did not consume.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.util.Base64Utils;
import com.lorvatix.mobile.anxinsign.util.MathUtils;
import com.lorvatix.mobile.anxinsign.util.bitmap.BitmapProcessor;
import com.lorvatix.mobile.anxinsign.util.bitmap.BitmapProcessorImpl;

/**
 * 用户自定义印章
 */

public class UserSealOverlayView extends AppCompatImageView {
    /**
     * Turns the current bitmap into bytes for getBitmapBytes.
     */
    private final BitmapProcessor bitmapCompressor = new BitmapProcessorImpl();

    /**
     * "Up" images are used when isButtonsBelow() holds and the buttons sit above the seal's top
     * edge; the "down" images further on are for buttons placed under the seal's bottom edge.
     */
    private Drawable okUpNormal;
    private Drawable cancelUpNormal;
    private Drawable okUpPressed;
    private Drawable cancelUpPressed;

    private Drawable okDownNormal;
    private Drawable cancelDownNormal;
    private Drawable okDownPressed;
    private Drawable cancelDownPressed;

    /**
     * Currently chosen button images; getMatrixAndDrawableValues reassigns them from the press
     * flags and the button placement.
     */
    private Drawable confirmDrawable;
    /**
     * Displayed seal size: intrinsic size times the matrix scale, recomputed before each draw and
     * touch.
     */
    private float sealWidth, sealHeight;
    private Drawable cancelDrawable;
    private int oneDp;
    /**
     * Part of each button image's height that holds no text; it is subtracted from the label area
     * and, for buttons under the seal, skipped at the top.
     */
    private int confirmCancelExtra;
    private boolean confirmPressed;
    private boolean cancelPressed;

    private String confirmText, cancelText;
    private OnClickListener confirmClickListener, cancelClickListener;
    /**
     * Label baselines, recomputed by getConfirmAndCancelXY whenever the button rectangles move.
     */
    private int confirmTextX, confirmTextY, cancelTextX, cancelTextY;

    /**
     * The only record of the seal's position and scale; matrixValues is a snapshot of it taken by
     * getMatrixAndDrawableValues.
     */
    private Matrix matrix = new Matrix();
    private float[] matrixValues = new float[9];
    /**
     * -1 means no pointer is being tracked.
     */
    private int activePointerId = -1;
    // 空闲状态下才绘制确认/取消按钮
    private static final int MODE_IDLE = 1;
    /**
     * Finger is down but has not yet moved past touchSlop; DRAG follows one-finger movement and
     * SCALE follows two-finger spacing.
     */
    private static final int MODE_PRESSED = 2;
    private static final int MODE_DRAG = 3;
    private static final int MODE_SCALE = 4;
    private int touchMode = MODE_IDLE;

    /**
     * Two-finger spacing at the last scale step; the next spacing divided by this gives the scale
     * factor.
     */
    private float lastPinchDistance;
    /**
     * Reference point of the tracked pointer, moved after each drag step so every step applies
     * only the movement since the previous event.
     */
    private float touchDownX, touchDownY;
    private int cornerLength, dashLength;
    private float touchSlop;

    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect confirmTextBounds = new Rect(), cancelTextBounds = new Rect();
    private Paint.FontMetricsInt fontMetrics;
    private Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 8 segments of 4 coordinates each: two segments per corner bracket.
     */
    private float[] cornerLinePoints = new float[32];
    private Path dashPath = new Path();
    /**
     * Button rectangles serve both for drawing and for hit-testing touches.
     */
    private Rect confirmRect = new Rect(), cancelRect = new Rect();

    public UserSealOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void initialize(Context context) {
        // ImageView only applies setImageMatrix while the scale type is MATRIX, so all positioning
        // depends on this.
        setScaleType(ImageView.ScaleType.MATRIX);
        okUpNormal = ContextCompat.getDrawable(context, R.drawable.button_ok_up_nor);
        cancelUpNormal = ContextCompat.getDrawable(context, R.drawable.button_cancel_up_nor);
        okUpPressed = ContextCompat.getDrawable(context, R.drawable.button_ok_up_pre);
        cancelUpPressed = ContextCompat.getDrawable(context, R.drawable.button_cancel_up_pre);

        okDownNormal = ContextCompat.getDrawable(context, R.drawable.button_ok_down_nor);
        cancelDownNormal = ContextCompat.getDrawable(context, R.drawable.button_cancel_down_nor);
        okDownPressed = ContextCompat.getDrawable(context, R.drawable.button_ok_down_pre);
        cancelDownPressed = ContextCompat.getDrawable(context, R.drawable.button_cancel_down_pre);

        // Defaults until the first refresh picks the variant that matches the seal's position.
        confirmDrawable = okUpNormal;
        cancelDrawable = cancelUpNormal;

        oneDp = context.getResources().getDimensionPixelSize(R.dimen.onedp);
        confirmCancelExtra = context.getResources().getDimensionPixelSize(R.dimen.confirm_cancel_extra);

        int textSize = context.getResources().getDimensionPixelSize(R.dimen.seal_text_size);
        confirmText = context.getString(R.string.confirm);
        cancelText = context.getString(R.string.cancel);

        cornerLength = context.getResources().getDimensionPixelSize(R.dimen.seal_corner_length);
        dashLength = context.getResources().getDimensionPixelSize(R.dimen.dash_length);

        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.WHITE);

        cornerPaint.setColor(ContextCompat.getColor(context, R.color.color_seal_red));
        cornerPaint.setStrokeWidth(context.getResources().getDimensionPixelSize(R.dimen.seal_corner_size));

        dashPaint.setColor(Color.BLACK);
        dashPaint.setStrokeWidth(context.getResources().getDimensionPixelSize(R.dimen.onedp));
        // Dash and gap are both dashLength long.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashLength}, 0));
        dashPaint.setStyle(Paint.Style.STROKE);

        // Label bounds and font metrics are measured once here, since the text and paint do not
        // change afterwards.
        textPaint.getTextBounds(confirmText, 0, confirmText.length(), confirmTextBounds);
        textPaint.getTextBounds(cancelText, 0, cancelText.length(), cancelTextBounds);
        fontMetrics = textPaint.getFontMetricsInt();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Before layout the view has no size to centre in, so the image keeps its current matrix.
        if (drawable == null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        // Centres the image at scale 1, e.g. a 1000 px wide view and a 400 px drawable give a
        // translation of 300; setTranslate also discards any earlier scale.
        int centerX = (getWidth() - drawable.getIntrinsicWidth()) / 2;
        int centerY = (getHeight() - drawable.getIntrinsicHeight()) / 2;

        matrix.setTranslate(centerX, centerY);
        setImageMatrix(matrix);
    }

    public void setConfirmClickListener(OnClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    public void setCancelClickListener(OnClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    /**
     * These read the cached snapshot, which is only updated during onDraw and onTouchEvent; before
     * the first of these they report zero.
     */
    public float getSealLeft() {
        return matrixValues[Matrix.MTRANS_X];
    }

    public float getSealTop() {
        return matrixValues[Matrix.MTRANS_Y];
    }

    public float getSealRight() {
        return matrixValues[Matrix.MTRANS_X] + sealWidth;
    }

    public float getSealBottom() {
        return matrixValues[Matrix.MTRANS_Y] + sealHeight;
    }

    public RectF getSealRect() {
        return new RectF(getSealLeft(), getSealTop(), getSealRight(), getSealBottom());
    }

    public byte[] getBitmapBytes() {
        Drawable drawable = getDrawable();
        // Only a BitmapDrawable yields a bitmap; any other drawable gives null.
        if (drawable == null || !(drawable instanceof BitmapDrawable)) {
            return null;
        }

        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        if (bitmap == null) {
            return null;
        }

        // Passes a size limit of 100 × 1024 = 102400 bytes.
        return bitmapCompressor.compressToSize(bitmap, 100 * 1024);
    }

    /**
     * Returns an empty string rather than null when there is no bitmap to encode.
     */
    public String getBitmapBase64() {
        byte[] data = getBitmapBytes();
        if (data == null) {
            return "";
        }
        return Base64Utils.encode(data, Base64.NO_WRAP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() == null) {
            return;
        }
        // The matrix may have changed since the last frame, so the seal size and button rectangles
        // are refreshed first.
        getMatrixAndDrawableValues();

        getCornerLines();
        canvas.drawLines(cornerLinePoints, cornerPaint);

        getDashPath();
        canvas.drawPath(dashPath, dashPaint);

        // Buttons and labels disappear while a finger is down, dragging or scaling, and return
        // once touchMode is back to idle.
        if (touchMode == MODE_IDLE) {
            confirmDrawable.setBounds(confirmRect);
            confirmDrawable.draw(canvas);
            cancelDrawable.setBounds(cancelRect);
            cancelDrawable.draw(canvas);

            canvas.drawText(confirmText, confirmTextX, confirmTextY, textPaint);
            canvas.drawText(cancelText, cancelTextX, cancelTextY, textPaint);
        }
    }

    /**
     * Each corner gets two cornerLength segments running from the corner point along both edges,
     * e.g. left 100, top 50 and cornerLength 20 give a top-left horizontal segment from (100,50)
     * to (120,50).
     */
    private void getCornerLines() {
        float left = matrixValues[Matrix.MTRANS_X];
        float top = matrixValues[Matrix.MTRANS_Y];

        // 左上
        cornerLinePoints[0] = left;
        cornerLinePoints[1] = top;
        cornerLinePoints[2] = left + cornerLength;
        cornerLinePoints[3] = top;

        cornerLinePoints[4] = left;
        cornerLinePoints[5] = top;
        cornerLinePoints[6] = left;
        cornerLinePoints[7] = top + cornerLength;

        // 右上
        cornerLinePoints[8] = left + sealWidth - cornerLength;
        cornerLinePoints[9] = top;
        cornerLinePoints[10] = left + sealWidth;
        cornerLinePoints[11] = top;

        cornerLinePoints[12] = left + sealWidth;
        cornerLinePoints[13] = top;
        cornerLinePoints[14] = left + sealWidth;
        cornerLinePoints[15] = top + cornerLength;

        // 左下
        cornerLinePoints[16] = left;
        cornerLinePoints[17] = top + sealHeight;
        cornerLinePoints[18] = left + cornerLength;
        cornerLinePoints[19] = top + sealHeight;

        cornerLinePoints[20] = left;
        cornerLinePoints[21] = top + sealHeight;
        cornerLinePoints[22] = left;
        cornerLinePoints[23] = top + sealHeight - cornerLength;

        // 右下
        cornerLinePoints[24] = left + sealWidth - cornerLength;
        cornerLinePoints[25] = top + sealHeight;
        cornerLinePoints[26] = left + sealWidth;
        cornerLinePoints[27] = top + sealHeight;

        cornerLinePoints[28] = left + sealWidth;
        cornerLinePoints[29] = top + sealHeight;
        cornerLinePoints[30] = left + sealWidth;
        cornerLinePoints[31] = top + sealHeight - cornerLength;
    }

    /**
     * The dashes fill the gaps between the corner brackets on all four sides; the path is reused
     * every frame, so it is reset first.
     */
    private void getDashPath() {
        dashPath.reset();
        float left = matrixValues[Matrix.MTRANS_X];
        float top = matrixValues[Matrix.MTRANS_Y];

        dashPath.moveTo(left + cornerLength, top);
        dashPath.lineTo(left + sealWidth - cornerLength, top);

        dashPath.moveTo(left + cornerLength, top + sealHeight);
        dashPath.lineTo(left + sealWidth - cornerLength, top + sealHeight);

        dashPath.moveTo(left, top + cornerLength);
        dashPath.lineTo(left, top + sealHeight - cornerLength);

        dashPath.moveTo(left + sealWidth, top + cornerLength);
        dashPath.lineTo(left + sealWidth, top + sealHeight - cornerLength);

    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without an image there is nothing to move, so default handling applies.
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        getMatrixAndDrawableValues();
        // A press that starts on a button consumes DOWN and UP here, so it never starts a drag.
        if (handleButtonTouch(event)) {
            return true;
        }

        int index;

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // Only records the start point; the seal does not move until the slop check in MOVE is
            // passed.
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                activePointerId = event.getPointerId(0);
                touchMode = MODE_PRESSED;
                return true;

            // Back to idle, with a redraw so the buttons reappear.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                touchMode = MODE_IDLE;
                invalidate();
                return true;

            case MotionEvent.ACTION_POINTER_UP:
                // If the lifted finger was the tracked one, tracking switches to the other of the
                // first two pointers and its position becomes the new reference, so the seal does
                // not jump.
                index = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                        >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                if (event.getPointerId(index) == activePointerId) {
                    int newPointerIndex = index == 0 ? 1 : 0;
                    touchDownX = event.getX(newPointerIndex);
                    touchDownY = event.getY(newPointerIndex);
                    activePointerId = event.getPointerId(newPointerIndex);
                }
                // The pointer count still includes the finger being lifted, so a count of 2 or
                // less means one finger remains and dragging can resume; more means scaling
                // continues.
                touchMode = event.getPointerCount() <= 2 ? MODE_PRESSED : MODE_SCALE;
                return true;

            case MotionEvent.ACTION_POINTER_DOWN:
                // Scaling starts only when the first two pointers are more than 10 px apart;
                // otherwise the mode is left unchanged and the event falls through.
                float distance = pointerSpacing(event);
                if (distance > 10f) {
                    lastPinchDistance = distance;
                    touchMode = MODE_SCALE;
                    return true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // -1 when the tracked pointer is no longer part of the event.
                index = event.findPointerIndex(activePointerId);
                if (index == -1) {
                    break;
                }

                // 一根手指拖动 印章
                if (touchMode == MODE_PRESSED) {
                    // These are positions, not deltas. Movement within touchSlop on both axes is
                    // ignored, and the first move beyond it only switches to DRAG and resets the
                    // reference without moving the seal.
                    float dx = event.getX(index);
                    float dy = event.getY(index);
                    if (Math.abs(dx - touchDownX) <= touchSlop && Math.abs(dy - touchDownY) <= touchSlop) {
                        break;
                    }

                    touchDownX = dx;
                    touchDownY = dy;
                    touchMode = MODE_DRAG;
                    return true;
                }

                // Moves the seal by the distance since the previous event, then advances the
                // reference point.
                if (touchMode == MODE_DRAG) {
                    float newX = event.getX(index);
                    float newY = event.getY(index);
                    float deltaX = newX - touchDownX;
                    float deltaY = newY - touchDownY;
                    touchDownX = newX;
                    touchDownY = newY;
                    translateSeal(deltaX, deltaY);
                    return true;
                } else if (touchMode == MODE_SCALE) {
                    float lastDistance = lastPinchDistance;
                    float newDistance = pointerSpacing(event);
                    if (newDistance > 10f) {
                        lastPinchDistance = newDistance;
                        scaleSeal(lastPinchDistance / lastDistance);
                        return true;
                    }
                }

                break;
            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Distance between pointers 0 and 1, so the event must carry at least two pointers.
     */
    private float pointerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void translateSeal(float deltaX, float deltaY) {
        // Allowed step range keeps the seal inside the view, e.g. view width 1000, left 300 and
        // width 400 allow dx from -300 to 300.
        float left = -matrixValues[Matrix.MTRANS_X];
        float top = -matrixValues[Matrix.MTRANS_Y];
        float right = getWidth() - matrixValues[Matrix.MTRANS_X] - sealWidth;
        float bottom = getHeight() - matrixValues[Matrix.MTRANS_Y] - sealHeight;

        // When the seal already sits past the left or top edge, the lower bound becomes 0, so it
        // cannot move further out on that side.
        left = MathUtils.min(left, 0);
        top = MathUtils.min(top, 0);

        deltaX = MathUtils.clamp(deltaX, left, right);
        deltaY = MathUtils.clamp(deltaY, top, bottom);
        // Nothing to apply when both steps clamp to zero.
        if (deltaX == 0 && deltaY == 0) {
            return;
        }

        matrix.postTranslate(deltaX, deltaY);
        setImageMatrix(matrix);
    }

    /**
     * 印章缩放
     */
    private void scaleSeal(float scaleFactor) {
        // Growth is limited by the edge nearest the seal's centre. E.g. view width 1000, left 300
        // and width 400 put the centre at 500 with a half-width of 200, so both sides allow
        // 500/200 = 2.5.
        float halfWidth = sealWidth / 2;
        float halfHeight = sealHeight / 2;

        if (scaleFactor > 1) {
            float maxScaleX = MathUtils.min((matrixValues[Matrix.MTRANS_X] + halfWidth) / halfWidth,
                    (getWidth() - matrixValues[Matrix.MTRANS_X] - halfWidth) / halfWidth);
            float maxScaleY = MathUtils.min((matrixValues[Matrix.MTRANS_Y] + halfHeight) / halfHeight,
                    (getHeight() - matrixValues[Matrix.MTRANS_Y] - halfHeight) / halfHeight);

            // Raising the limits to at least 1 keeps each clamp range valid when the seal already
            // touches an edge.
            maxScaleX = MathUtils.max(maxScaleX, 1);
            maxScaleY = MathUtils.max(maxScaleY, 1);

            scaleFactor = MathUtils.clamp(scaleFactor, 1, maxScaleX);
            scaleFactor = MathUtils.clamp(scaleFactor, 1, maxScaleY);
        } else {
            // Shrinking stops when the half-size would drop below cornerLength + dashLength. E.g.
            // 20 + 5 over a half-width of 100 gives 0.25; the stricter axis wins, capped at 1.
            float minScaleX = (cornerLength + dashLength) / halfWidth;
            float minScaleY = (cornerLength + dashLength) / halfHeight;

            float minScale = Math.min(MathUtils.max(minScaleX, minScaleY), 1);
            scaleFactor = MathUtils.clamp(scaleFactor, minScale, 1);
        }

        // A factor that clamps to about 1 leaves the matrix untouched.
        if (MathUtils.nearlyEquals(scaleFactor, 1)) {
            return;
        }

        // Scaling about the seal's own centre keeps it growing or shrinking evenly in place.
        float centerX = matrixValues[Matrix.MTRANS_X] + sealWidth / 2;
        float centerY = matrixValues[Matrix.MTRANS_Y] + sealHeight / 2;
        matrix.postScale(scaleFactor, scaleFactor, centerX, centerY);
        setImageMatrix(matrix);
    }

    private void getMatrixAndDrawableValues() {
        matrix.getValues(matrixValues);
        Drawable drawable = getDrawable();
        if (drawable != null) {
            sealWidth = drawable.getIntrinsicWidth() * matrixValues[Matrix.MSCALE_X];
            sealHeight = drawable.getIntrinsicHeight() * matrixValues[Matrix.MSCALE_Y];
        }

        // The confirm button ends at the seal's horizontal centre, and the cancel button starts
        // oneDp to its right.
        int left = (int) (matrixValues[Matrix.MTRANS_X] + sealWidth / 2 - confirmDrawable.getIntrinsicWidth());
        int top;
        // With more than one button height free above the seal, the buttons sit above it using the
        // "up" images; otherwise they go under its bottom edge.
        if (isButtonsBelow()) {
            confirmDrawable = confirmPressed ? okUpPressed : okUpNormal;
            cancelDrawable = cancelPressed ? cancelUpPressed : cancelUpNormal;
            top = (int) (matrixValues[Matrix.MTRANS_Y] - confirmDrawable.getIntrinsicHeight());
        } else {
            confirmDrawable = confirmPressed ? okDownPressed : okDownNormal;
            cancelDrawable = cancelPressed ? cancelDownPressed : cancelDownNormal;
            top = (int) (matrixValues[Matrix.MTRANS_Y] + sealHeight);
        }
        confirmRect.set(
                left,
                top,
                left + confirmDrawable.getIntrinsicWidth(),
                top + confirmDrawable.getIntrinsicHeight());

        left = confirmRect.right + oneDp;
        cancelRect.set(
                left,
                top,
                left + cancelDrawable.getIntrinsicWidth(),
                top + cancelDrawable.getIntrinsicHeight());

        getConfirmAndCancelXY();
    }

    private void getConfirmAndCancelXY() {
        // 空间 = 高度 - 额外空间
        int confirmAvaHeight = confirmRect.height() - confirmCancelExtra;
        int cancelAvaHeight = cancelRect.height() - confirmCancelExtra;

        // 字体高度
        int fontHeight = -fontMetrics.ascent + fontMetrics.descent;

        // 字体baseline到矩形顶部间距离
        int confirmY = confirmAvaHeight - (confirmAvaHeight - fontHeight) / 2 - fontMetrics.descent;
        int cancelY = cancelAvaHeight - (cancelAvaHeight - fontHeight) / 2 - fontMetrics.descent;

        // 字体左边位置
        int confirmX = confirmRect.left + (confirmRect.width() - confirmTextBounds.width()) / 2;
        // Under the seal the text area begins confirmCancelExtra below the rectangle's top; above
        // it, the text area begins at the top.
        int confirmYBoundsTop = confirmRect.top + (isButtonsBelow() ? 0 : confirmCancelExtra);
        confirmTextX = confirmX;
        confirmTextY = confirmYBoundsTop + confirmY;

        int cancelX = cancelRect.left + (cancelRect.width() - cancelTextBounds.width()) / 2;
        int cancelYBoundsTop = cancelRect.top + (isButtonsBelow() ? 0 : confirmCancelExtra);
        cancelTextX = cancelX;
        cancelTextY = cancelYBoundsTop + cancelY;
    }

    private boolean isButtonsBelow() {
        // True when the seal's top is lower than one button height, leaving room for the buttons
        // above it.
        return matrixValues[Matrix.MTRANS_Y] > confirmDrawable.getIntrinsicHeight();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Resets the mode so the buttons show again after an interrupted gesture.
        touchMode = MODE_IDLE;
    }

    private boolean handleButtonTouch(MotionEvent event) {
        // Confirm is hit-tested before cancel. On UP the listener of whichever button was pressed
        // fires without checking where the finger lifted. CANCEL clears both flags but returns
        // false, so onTouchEvent also resets its mode.
        switch (event.getActionMasked()) {
            default:
                break;
            case MotionEvent.ACTION_DOWN:
                if (isConfirmHit(event)) {
                    confirmPressed = true;
                    invalidate(confirmRect);
                    return true;
                } else if (isCancelHit(event)) {
                    cancelPressed = true;
                    invalidate(cancelRect);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (confirmPressed) {
                    confirmPressed = false;
                    invalidate(confirmRect);
                    if (confirmClickListener != null) {
                        confirmClickListener.onClick(this);
                    }
                    return true;
                } else if (cancelPressed) {
                    cancelPressed = false;
                    invalidate(cancelRect);
                    if (cancelClickListener != null) {
                        cancelClickListener.onClick(this);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                confirmPressed = false;
                cancelPressed = false;
                invalidate();
                break;
        }
        return false;
    }

    private boolean isConfirmHit(MotionEvent event) {
        // Touch coordinates are truncated to whole pixels before the test.
        return confirmRect.contains((int) event.getX(), (int) event.getY());
    }

    private boolean isCancelHit(MotionEvent event) {
        return cancelRect.contains((int) event.getX(), (int) event.getY());
    }
}
