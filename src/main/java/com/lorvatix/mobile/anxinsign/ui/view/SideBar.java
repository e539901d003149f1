/*
 * Draws a vertical column of index letters and reports which letter the finger is over. Text size
 * and colour come from XML attributes. The bounds of "M" set the preferred width, and the font's
 * line height sets the preferred height of each item. When the view is shorter than that, onDraw
 * shrinks the text to fit. Touch handling maps y back to an item using the same top offset and the
 * text height applied in the last draw.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.util.ContractConstants;
import com.lorvatix.mobile.anxinsign.util.MathUtils;

/**
 * 右侧滑动条视图
 */
public class SideBar extends View {

    /**
     * The length of this array is the item count used for measuring, drawing and clamping touches.
     */
    private static String[] ITEMS = ContractConstants.LETTER_INDEX;
    private    int                  textSize;
    /**
     * Set once, to the unscaled line height. onDraw compares it with the room per item to decide
     * whether to shrink the text.
     */
    private    int                  itemHeight;
    private    Paint.FontMetricsInt fontMetrics;
    /**
     * The line height at the current paint size. Each applyTextSize call changes it, so after a
     * draw it may be the shrunk value.
     */
    private    int                  textHeight;
    private    Paint                paint   = new Paint(Paint.ANTI_ALIAS_FLAG);
    private    Rect                 rect    = new Rect();
    private    OnBarTextListener    listener;
    private    int                  focused = 0;
    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SideBar, defStyleAttr, 0);
        int defaultTextSize = context.getResources().getDimensionPixelSize(R.dimen.sbar_default_text_size);
        // 索引 1: 文字大小
        textSize = a.getDimensionPixelSize(1, defaultTextSize);
        int defaultTextColor = android.support.v4.content.ContextCompat.getColor(context, R.color.color_sbar_default);
        // 索引 0: 文字颜色
        int textColor = a.getColor(0, defaultTextColor);
        a.recycle();

        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.CENTER);
        applyTextSize(textSize);

        itemHeight = textHeight;
    }

    private void applyTextSize(float textSize) {
        paint.setTextSize(textSize);
        paint.getTextBounds("M", 0, 1, rect);
        fontMetrics = paint.getFontMetricsInt();
        // Ascent is negative, so descent minus ascent is the full line height in pixels.
        textHeight = fontMetrics.descent - fontMetrics.ascent;
    }

    public void setOnBarTextListener(OnBarTextListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getItemWidth();
        int height = getTotalHeight(itemHeight);

        width = resolveSize(width, widthMeasureSpec);
        height = resolveSize(height, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private int getItemWidth() {
        return rect.width() + getPaddingLeft() + getPaddingRight();
    }

    private int getTotalHeight(int itemHeight) {
        // Padding is added once per item here, e.g. 10 items of height 20 with 4 px top and 4 px
        // bottom padding give 280.
        return (itemHeight + getPaddingTop() + getPaddingBottom()) * ITEMS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int availableHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int maxItemHeight = availableHeight / ITEMS.length;
        if (itemHeight > maxItemHeight) {
            // Scales the text by the ratio of room to need, e.g. 10 px of room, itemHeight 20 and
            // textSize 16 give a size of 8.
            float zoomedTextSize = maxItemHeight * 1.0f * textSize / itemHeight;
            applyTextSize(zoomedTextSize);
        } else {
            applyTextSize(textSize);
        }
        int centerX = getPaddingLeft();
        // Shifts the column down by half the space left over after all items, which centres it
        // vertically inside the padding.
        int centerY = getPaddingTop() + (getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - getTotalHeight(textHeight)) / 2;
        canvas.translate(centerX, centerY);
        for (int i = 0; i < ITEMS.length; ++i) {
            drawItem(canvas, ITEMS[i], i);
        }
        canvas.translate(-centerX, -centerY);
    }

    private void drawItem(Canvas canvas, String item, int index) {
        // The paint is centre-aligned and the canvas is already shifted by the left padding, so
        // half the content width centres each letter horizontally.
        int centerX = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        // Drawing at minus the ascent puts the top of each line at the top edge of its item.
        int baseline = -fontMetrics.ascent;
        canvas.translate(0, index * textHeight);
        canvas.drawText(item, centerX, baseline, paint);
        canvas.translate(0, -index * textHeight);
    }

    private int getIndexForY(int y) {
        int centerY = getPaddingTop() + (getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - getTotalHeight(textHeight)) / 2;
        // The textHeight check avoids dividing by zero. The clamp maps touches above or below the
        // column to the first or last item.
        int index = textHeight > 0 ? (y - centerY) / textHeight : 0;
        return MathUtils.clampInt(index, 0, ITEMS.length - 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                focused = getIndexForY((int) ev.getY());
                if (listener != null) {
                    listener.onBarTextSelected(ITEMS[focused]);
                }
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                focused = 0;
                if (listener != null) {
                    listener.onTouchReleased();
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                int next = getIndexForY((int) ev.getY());
                // During a move the listener hears only when the finger crosses into a different
                // item.
                if (next != focused && listener != null) {
                    listener.onBarTextSelected(ITEMS[next]);
                }
                focused = next;
            }
            break;
        }
        // Returning true for every event keeps the gesture coming to this view, so move and up
        // events arrive after down.
        return true;
    }

    public interface OnBarTextListener {
        /**
         * 条目被选中时的回调函数
         *
         * @param text 被选中的条目文本
         */
        void onBarTextSelected(String text);

        /**
         * 手指离开触摸事件时的回调函数
         */
        void onTouchReleased();
    }

}
