/*
 * Draws a row of page dots for a ViewPager: one normal drawable per page, and a selected drawable
 * that slides between them as the pager scrolls. setViewPager builds the dot positions and
 * registers the scroll listener. onMeasure sizes the view from the dot count, and onDraw paints
 * only once the ready flag is set. A pager with fewer than two pages shows nothing.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerIndicator extends View {

	private Drawable normalDrawable;
	private Drawable selectedDrawable;

	private int itemSize;
	private int itemMargin;

	/**
	 * Left edges of the dots, spaced itemSize + itemMargin apart along x; y is always 0.
	 */
	private List<Point> points = new ArrayList<>();
	private Point selectedPoint = new Point();

	/**
	 * onDraw paints nothing while this is false. It is set only for at least two pages or in the
	 * layout editor preview.
	 */
	private boolean ready = false;

	private static class Point {

		private float x;
		private float y;

		private Point() {
			this(0f, 0f);
		}

		private Point(float x, float y) {
			this.x = x;
			this.y = y;
		}

		public float getX() {
			return x;
		}

		public void setX(float x) {
			this.x = x;
		}

		public float getY() {
			return y;
		}

		public void setY(float y) {
			this.y = y;
		}
	}

	public ViewPagerIndicator(Context context) {
		super(context);
		readAttributes(context, null);
	}

	public ViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		readAttributes(context, attrs);
	}

	/**
	 * With itemSize 10 and itemMargin 6, count 3 gives dots at x = 0, 16 and 32.
	 */
	private void createPoints(int count) {
		points.clear();
		for (int i = 0; i < count; i++) {
			points.add(new Point(i * (itemSize + itemMargin), 0));
		}
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator);
		normalDrawable = a.getDrawable(0);
		selectedDrawable = a.getDrawable(1);
		// Index 3 holds the dot size and index 2 the margin, each falling back to a dimension
		// resource when unset.
		itemSize = a.getDimensionPixelSize(3,
								context.getResources().getDimensionPixelSize(R.dimen.vpi_default_size));
		itemMargin = a.getDimensionPixelSize(2,
								context.getResources().getDimensionPixelSize(R.dimen.vpi_default_margin));
		a.recycle();

		// The editor preview has no ViewPager, so it shows three dots with the first one selected.
		if (isInEditMode()) {
			createPoints(3);
			selectedPoint.setX(0);
			selectedPoint.setY(0);
			ready = true;
		}
	}

	private void drawPoint(Canvas canvas, Point point, Drawable drawable) {
		// Each dot is drawn at the origin. The canvas is moved to the dot and then moved back,
		// which leaves it unchanged for the next dot.
		drawable.setBounds(0, 0, itemSize, itemSize);
		canvas.translate(point.getX(), point.getY());
		drawable.draw(canvas);
		canvas.translate(-point.getX(), -point.getY());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!ready) {
			return;
		}
		for (int i = 0; i < points.size(); i++) {
			drawPoint(canvas, points.get(i), normalDrawable);
		}
		// Drawn last so that the selected dot covers the normal dot beneath it.
		drawPoint(canvas, selectedPoint, selectedDrawable);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = points.size();
		// Zero or one dot uses the default measurement. Otherwise the width is (size - 1) *
		// (itemSize + itemMargin) + itemSize, and the height is one dot. For example, three dots
		// of size 10 with margin 6 give 2 * 16 + 10 = 42.
		if (size == 0 || size == 1) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		setMeasuredDimension((size - 1) * (itemSize + itemMargin) + itemSize, itemSize);
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// The selected dot moves continuously. At position 1 with offset 0.5 and a spacing of
			// 16, it sits at x = 24, halfway between the second and third dots.
			selectedPoint.setX((position + positionOffset) * (itemSize + itemMargin));
			selectedPoint.setY(0);
			invalidate();
		}
	};

	public void setViewPager(ViewPager viewPager) {
		// The adapter must be set before this call, because the page count comes from it.
		Preconditions.checkNotNull(viewPager.getAdapter(), "ViewPager adapter should not be null");
		int count = viewPager.getAdapter().getCount();
		if (count < 2) {
			ready = false;
			createPoints(0);
			viewPager.removeOnPageChangeListener(pageChangeListener);
		} else {
			ready = true;
			// Places the selected dot on the pager's current page before any scroll event arrives.
			selectedPoint.setX(viewPager.getCurrentItem() * (itemSize + itemMargin));
			selectedPoint.setY(0);
			createPoints(count);
			// Removing before adding keeps repeated calls from registering the listener twice.
			viewPager.removeOnPageChangeListener(pageChangeListener);
			viewPager.addOnPageChangeListener(pageChangeListener);
		}
		// The measured width depends on the dot count, so a new layout is requested after the
		// count changes.
		requestLayout();
	}
}
