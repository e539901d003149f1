/*
 * Lays its children out as a row of equal-width slots, one per child, with each child centred in
 * its slot, and can draw a top border line and vertical dividers between slots. Styled attributes
 * read once in the constructor set the paints and flags. onMeasure caps each child at the slot
 * width, onLayout places children in the same slots, and onDraw puts dividers on the slot
 * boundaries. The child count is a divisor throughout, so at least one child is expected.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lorvatix.mobile.anxinsign.R;

public class BottomBarViewGroup extends ViewGroup {

    private Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint borderPaint=new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean showDividers = false;
    private boolean showTopBorder=false;
    private int dividerHeight;

    public BottomBarViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attr) {
        // Attributes are read by position in the styleable array: 0 top-border flag, 1 divider
        // flag, 2 divider colour, 3 divider height (default 0), 4 divider width, 5 border colour.
        TypedArray array = context.obtainStyledAttributes(attr, R.styleable.BottomBarViewGroup);
        showDividers = array.getBoolean(1, false);
        int dividerWidth = array.getDimensionPixelSize(4,
                context.getResources().getDimensionPixelSize(R.dimen.halfdp));
        dividerHeight = array.getDimensionPixelSize(3, 0);
        int dividerColor = array.getColor(2,
                ContextCompat.getColor(context, R.color.color_white_opacity_20));
        showTopBorder=array.getBoolean(0,false);
        int topBorder=array.getColor(5,
                ContextCompat.getColor(context,R.color.color_check_contract_bottom_textcolor));
        array.recycle();

        // Skips onDraw unless something would be drawn; the condition mirrors the early returns in
        // onDraw, so changing one means changing the other.
        setWillNotDraw((!showDividers || dividerHeight == 0) && !showTopBorder);

        dividerPaint.setStrokeWidth(dividerWidth);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);

        // borderPaint is set up only when the border is on, which is the only case where onDraw
        // uses it.
        if(showTopBorder){
            borderPaint.setColor(topBorder);
            borderPaint.setStrokeWidth(context.getResources().getDimension(R.dimen.halfdp));
            borderPaint.setStyle(Paint.Style.STROKE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int eachWidth = width / count;
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            // Centres the child in slot i: with width 300 and three children each slot is 100, so
            // a 60-wide child at i = 1 gets left = 20 + 100 = 120. Pixels lost to the integer
            // division stay at the right edge.
            int left = (eachWidth - view.getMeasuredWidth()) / 2 + eachWidth * i;
            int top = (height - view.getMeasuredHeight()) / 2;
            view.layout(left,
                    top,
                    left + view.getMeasuredWidth(),
                    top + view.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int measuredWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int measuredHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int maxWidth=measuredWidth/count;
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            // Measures with the bar's own specs first, then remeasures at exactly the slot width
            // if the child comes out wider; with width 360 and four children, a 120-wide child is
            // remeasured to 90.
            measureChild(view, widthMeasureSpec, heightMeasureSpec);
            if(view.getMeasuredWidth()>maxWidth){
                measureChild(view,MeasureSpec.makeMeasureSpec(maxWidth,MeasureSpec.EXACTLY),heightMeasureSpec);
            }
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(showTopBorder){
            // Draws at half the stroke width because a stroke is centred on its line, and at y = 0
            // half of it would fall above the view.
            canvas.drawLine(0,
                    borderPaint.getStrokeWidth() /2,
                    getWidth(),
                    borderPaint.getStrokeWidth()  / 2,
                    borderPaint);
        }
        if (!showDividers) {
            return;
        }
        if (dividerHeight == 0) {
            return;
        }
        int count = getChildCount();
        int eachWidth = getWidth() / count;
        // Dividers are centred vertically and sit on the slot boundaries eachWidth * i for i from
        // 1, giving count - 1 lines; a height of 50 with dividerHeight 20 spans 15 to 35.
        int top = (getHeight() - dividerHeight) / 2;
        int bottom = top + dividerHeight;
        for (int i = 1; i < count; i++) {
            int left = eachWidth * i;
            canvas.drawLine(left, top, left, bottom, dividerPaint);
        }
    }
}
