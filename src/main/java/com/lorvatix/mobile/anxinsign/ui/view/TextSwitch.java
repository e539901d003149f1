/*
 * A two-label toggle drawn by hand. A thumb drawable half the view's width slides between the left
 * and right text, and its place is held in thumbPosition, from 0 to 1. Attributes are read once at
 * construction, and the resulting text bounds and font metrics size the view in onMeasure and
 * place the text baseline in onDraw. Touches pass through a small state machine: a press on the
 * thumb becomes a drag once it moves past the touch slop, and a press elsewhere calls performClick
 * when the gesture ends. A finished drag chooses the checked state from fling velocity or from
 * which half the thumb sits in, and setChecked then animates thumbPosition through an
 * ObjectAnimator or sets it directly.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CompoundButton;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.util.MathUtils;
import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.lorvatix.mobile.anxinsign.util.annotation.AnimatedProperty;

public class TextSwitch extends CompoundButton {
    /**
     * 默认情况下的切换动画时长
     */
    private static final int ANIMATION_DURATION = 250;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 当没有触点按下
     */
    private static final int NO_TOUCH_STATE = 0;
    /**
     * 当前触点正处于滑块之上
     */
    private static final int TOUCH_STATE_THUMB_HIT = 1;
    /**
     * 已判定触点合法，正在拖动滑块中
     */
    private static final int TOUCH_STATE_THUMB_DRAG = 2;
    /**
     * 当前触点作为一个点击事件
     */
    private static final int TOUCH_STATE_THUMB_CLICK = 3;

    /**
     * Holds one of the four TOUCH_STATE constants. It is set on ACTION_DOWN and returned to
     * NO_TOUCH_STATE when the gesture ends.
     */
    private int touchState;
    // --------------- 文字开关滑块的必要属性
    private String leftText;
    private String rightText;
    private int leftTextColor;
    private int rightTextColor;
    private int paddingHorizontal;
    private int paddingVertical;
    /**
     * Gap in pixels between the two labels. It only adds to the measured width, since the labels
     * are drawn against the two padded edges.
     */
    private int textSpan;
    private Drawable thumbDrawable;
    /**
     * 该系数表示滑块此时的位置，0表示它处于滑块的最左端，1表示它处于滑块的最右端
     */
    private float thumbPosition;

    /**
     * Distance in pixels that a press on the thumb must move, on either axis, before it counts as
     * a drag.
     */
    private float touchSlop;
    private float touchDownX;
    private float touchDownY;

    private ObjectAnimator thumbAnimator;

    private Paint.FontMetricsInt fontMetrics;
    private Rect leftTextBounds = new Rect();
    private Rect rightTextBounds = new Rect();
    private Rect thumbBounds = new Rect();

    /**
     * Obtained once for this view. It receives every touch event in onTouchEvent and is read in
     * finishTouch to get the release velocity.
     */
    private VelocityTracker velocityTracker = VelocityTracker.obtain();
    /**
     * Pixels per second. A release faster than this decides the state by direction alone.
     */
    private int minFlingVelocity;

    public TextSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Reads the styleable attributes, then derives the text measurements and the touch thresholds
     * that measuring, drawing and touch handling depend on.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(
                attrs,
                R.styleable.TextSwitch,
                defStyleAttr,
                0);
        // 提取该开关的属性
        int defaultTextSize = context.getResources().getDimensionPixelSize(R.dimen.default_ts_textSize);
        // Indices 0 to 8 are positions in R.styleable.TextSwitch and must stay in step with that
        // array's order.
        int textSize = a.getDimensionPixelSize(5, defaultTextSize);
        leftText = a.getString(3);
        rightText = a.getString(4);
        paddingHorizontal = a.getDimensionPixelOffset(0, 0);
        paddingVertical = a.getDimensionPixelOffset(8, 0);
        int defaultTextSpan = context.getResources().getDimensionPixelOffset(R.dimen.default_ts_textSpan);
        textSpan = a.getDimensionPixelOffset(6, defaultTextSpan);
        leftTextColor = a.getColor(2, 0);
        rightTextColor = a.getColor(1, 0);
        thumbDrawable = a.getDrawable(7);
        // The TypedArray must not be read after recycle, so every attribute is copied into a field
        // first.
        a.recycle();

        // 初始化文本绘制参数
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
        // Captured after setTextSize so that ascent and descent match the chosen size.
        // measureHeight and onDraw both rely on it.
        fontMetrics = textPaint.getFontMetricsInt();
        // For empty or null text the bounds stay an empty Rect of width 0, so measureWidth counts
        // nothing for that side.
        if (!StringUtils.isEmpty((CharSequence) leftText)) {
            textPaint.getTextBounds(leftText, 0, leftText.length(), leftTextBounds);
        }
        if (!StringUtils.isEmpty((CharSequence) rightText)) {
            textPaint.getTextBounds(rightText, 0, rightText.length(), rightTextBounds);
        }

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = measureWidth(widthMeasureSpec);
        int heightSize = measureHeight(heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
    }

    private int measureWidth(int measureSpec) {
        int width;
        // Example: with labels 60 and 80 px wide, paddingHorizontal 10 and textSpan 20, the width
        // is 60 + 80 + 20 + 20 = 180 px. resolveSize then lets an exact spec replace it or an
        // at-most spec cap it.
        width = leftTextBounds.width() + rightTextBounds.width()
                // 在两端要预留边距，所以在宽度要加上一个水平的边距
                + paddingHorizontal * 2
                // 在文字中间加上间距
                + textSpan;
        width = View.resolveSize(width, measureSpec);
        return width;
    }

    private int measureHeight(int measureSpec) {
        int height;
        // ascent is negative, so descent - ascent is the full text height. For example, ascent
        // -30, descent 8 and paddingVertical 6 give 38 + 12 = 50 px.
        height = fontMetrics.descent - fontMetrics.ascent + paddingVertical * 2;
        height = View.resolveSize(height, measureSpec);
        return height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制滑块
        int thumbLeft = (int) getThumbLeft();
        thumbBounds.set(thumbLeft, 0,
                thumbLeft + getThumbWidth(),
                getMeasuredHeight());
        thumbDrawable.setBounds(thumbBounds);
        thumbDrawable.draw(canvas);


        // 绘制文字开关
        // 保证两端文字合适的垂直位置，保证其在垂直方向处于居中状态
        int textBaseline = getMeasuredHeight() // 控件高度
                // 保证文字上下留有相同的空间，即为了居中
                - (getMeasuredHeight() - (-fontMetrics.ascent + fontMetrics.descent)) / 2
                // 减去文字基线以下部分的高度
                - fontMetrics.descent;

        // The colours swap as soon as thumbPosition passes 0.5, so they change during a drag and
        // not only when the state is committed.
        textPaint.setColor(getTargetCheckedState() ? rightTextColor : leftTextColor);
        textPaint.setTextAlign(Paint.Align.LEFT);
        if (leftText != null) {
            // The left label starts at the left padding, and the right label, drawn right-aligned,
            // ends at the right padding.
            canvas.drawText(leftText, paddingHorizontal, textBaseline, textPaint);
        }

        textPaint.setColor(getTargetCheckedState() ? leftTextColor : rightTextColor);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        if (rightText != null) {
            canvas.drawText(rightText, getMeasuredWidth() - paddingHorizontal, textBaseline, textPaint);
        }
    }

    /**
     * 获取滑块的起始位置
     */
    private float getThumbLeft() {
        // The thumb travels width - width / 2, that is half the width. For example, on a 200 px
        // view a position of 0.25 puts the left edge at 25 and a position of 1 puts it at 100.
        return (getMeasuredWidth() * thumbPosition) / 2;
    }

    /**
     * 获取滑块的宽度
     */
    private int getThumbWidth() {

        // 滑块的宽度为控件宽度的一半
        return getMeasuredWidth() / 2;

    }

    /**
     * Because this setter and the next three ignore their input, CompoundButton receives no button
     * drawable or tint through them.
     */
    @Override
    public void setButtonDrawable(int resId) {
        // 空实现，为不使用兼容按钮的设置
    }

    @Override
    public void setButtonDrawable(Drawable d) {
        // 空实现，为不使用兼容按钮的设置
    }

    @Override
    public void setButtonTintList(ColorStateList tint) {
        // 空实现，为不使用兼容按钮的设置
    }

    @Override
    public void setButtonTintMode(PorterDuff.Mode tintMode) {
        // 空实现，为不使用兼容按钮的设置
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A disabled switch returns false, so it consumes nothing and its touch state stays
        // unchanged.
        if (!isEnabled())
            return false;
        // Every event, including ACTION_DOWN, is recorded so that finishTouch can compute the
        // velocity at release.
        velocityTracker.addMovement(ev);
        final int action = ev.getActionMasked();
        switch (action) {
            // 判断是否处于滑块位置，如果是，那么该事件可能被当作拖动操作
            // 如果不在则作为点击处理
            case MotionEvent.ACTION_DOWN: {
                float x = ev.getX();
                float y = ev.getY();
                // isThumbHit only compares x against the thumb's horizontal span, so any y on the
                // thumb's column counts as a hit.
                if (isThumbHit(x, y)) {
                    touchState = TOUCH_STATE_THUMB_HIT;
                } else {
                    touchState = TOUCH_STATE_THUMB_CLICK;
                }
                touchDownX = x;
                touchDownY = y;

                break;
            }

            // 判断在处于按下滑块状态时的拖动操作，如果移动距离超过阈值，那么进入拖动状态
            // 如果处于拖动状态，那么开始相应的滑块滑动操作，直到放手
            case MotionEvent.ACTION_MOVE: {
                switch (touchState) {
                    case TOUCH_STATE_THUMB_HIT: {
                        float x = ev.getX();
                        float y = ev.getY();
                        if (Math.abs(x - touchDownX) > touchSlop
                                || Math.abs(y - touchDownY) > touchSlop) {
                            touchState = TOUCH_STATE_THUMB_DRAG;
                            // Stops any running animation so that it cannot overwrite
                            // thumbPosition while the finger drives it.
                            cancelAnimation();
                            // 一旦进入拖动状态，就要保证不让父控件拦截此拖动过程
                            getParent().requestDisallowInterceptTouchEvent(true);
                            // 这段逻辑的目的在于，当从前面的判定点击事件变到现在的判定拖动事件
                            // 此时要重新作出定位，这就需要将触点的坐标实时更新到最新
                            touchDownX = x;
                            touchDownY = y;
                        }
                        break;
                    }
                    case TOUCH_STATE_THUMB_DRAG: {
                        float x = ev.getX();
                        float dx = x - touchDownX;
                        // The position changes by dx over the thumb's travel range. For example,
                        // 20 px on a 200 px view adds 0.2, which moves the thumb 20 px.
                        float controlValue = dx / (getMeasuredWidth() - getThumbWidth());
                        controlValue += thumbPosition;
                        // 限定控制参数的范围在0和1之间
                        controlValue = MathUtils.clamp(controlValue, 0f, 1f);
                        // touchDownX moves only when the position changes. Once the thumb is
                        // clamped at an end, further travel past it is not absorbed, so after
                        // sliding back the finger must return past the point where clamping began
                        // before the thumb moves again.
                        if (controlValue != thumbPosition) {
                            touchDownX = x;
                            setThumbPosition(controlValue);
                        }
                        break;
                    }
                    default: {
                        // do nothing
                        break;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                // 在不属于拖动情况下的放手操作，才会将其作为一个点击事件
            case MotionEvent.ACTION_CANCEL: {
                // A press on the thumb that never passed the slop (TOUCH_STATE_THUMB_HIT) ends
                // here with neither a click nor a drag result, and only resets.
                if (touchState == TOUCH_STATE_THUMB_CLICK) {
                    // 调用performClick，传递给上层
                    performClick();
                } else if (touchState == TOUCH_STATE_THUMB_DRAG) {
                    // 滑动释放
                    finishTouch(ev);
                    // finishTouch has already set NO_TOUCH_STATE, so this break skips the reset
                    // below.
                    break;
                }
                touchState = NO_TOUCH_STATE;
                velocityTracker.clear();
                break;
            }
            default:
                break;
        }
        // Consuming every event while enabled keeps the rest of the gesture coming to this view
        // after ACTION_DOWN.
        return true;
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        boolean newChecked = isChecked();
        // Animates only when a window token is present, ViewCompat.isLaidOut(this) holds and the view is shown.
        // Otherwise any running animation is cancelled and the thumb jumps to 0 or 1.
        if (getWindowToken() != null && ViewCompat.isLaidOut(this)
                && isShown()) {
            animateThumb(newChecked);
        } else {
            cancelAnimation();
            setThumbPosition(newChecked ? 1 : 0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animator so that it does not keep calling setThumbPosition on a detached view.
        cancelAnimation();
    }

    private void animateThumb(boolean checked) {
        cancelAnimation();
        // ObjectAnimator finds setThumbPosition and getThumbPosition by the name "thumbPosition",
        // so renaming them breaks the animation. With only an end value given, it starts from the
        // current position read through the getter.
        thumbAnimator = ObjectAnimator.ofFloat(this, "thumbPosition", checked ? 1 : 0);
        thumbAnimator.setDuration(ANIMATION_DURATION);
        thumbAnimator.start();
    }

    private void cancelAnimation() {
        if (thumbAnimator != null) {
            thumbAnimator.cancel();
        }
    }

    @AnimatedProperty
    public void setThumbPosition(float position) {
        thumbPosition = position;
        // Invalidating makes onDraw repaint both the thumb and the label colours for the new
        // position.
        invalidate();
    }

    @AnimatedProperty
    public float getThumbPosition() {
        return thumbPosition;
    }

    /**
     * 判断此时拖动的触点是否处于滑块之上
     */
    private boolean isThumbHit(float x, float y) {
        return x >= getThumbLeft() && x <= getThumbLeft() + getThumbWidth();
    }

    /**
     * 拖动结束时根据滑动速度或滑块位置确定最终的选中状态
     *
     * @param ev 事件对象
     */
    private void finishTouch(MotionEvent ev) {
        // Touch state is reset first because the touch-up branch in onTouchEvent skips its own
        // reset after calling this method.
        touchState = NO_TOUCH_STATE;
        // 条件在于：此时必须处于松开屏幕的状态并且此时控件是可用的
        final boolean commitChange = ev.getAction() == MotionEvent.ACTION_UP
                && isEnabled();

        final boolean checked = isChecked();
        boolean newChecked;
        if (commitChange) {
            // An argument of 1000 gives the velocity in pixels per second, the same unit as
            // minFlingVelocity.
            velocityTracker.computeCurrentVelocity(1000);
            float xVelocity = velocityTracker.getXVelocity();
            // Example: a release at -900 px/s, when that exceeds minFlingVelocity, gives unchecked
            // even with thumbPosition at 0.7. A slower release takes the nearer half instead.
            if (Math.abs(xVelocity) > minFlingVelocity) {
                newChecked = xVelocity > 0;
            } else {
                newChecked = getTargetCheckedState();
            }
        } else {
            // On ACTION_CANCEL the state is kept, and the setChecked call below sends the thumb
            // back to that state's end.
            newChecked = checked;
        }

        if (newChecked != checked) {
            // The click sound plays only when the committed state differs from the previous one.
            playSoundEffect(SoundEffectConstants.CLICK);
        }

        // When the view is shown, this animates the thumb from where the drag left it to 0 or 1.
        setChecked(newChecked);
        cancelTouch(ev);
    }

    /**
     * 向父类发送一个取消事件，结束其触摸处理
     */
    private void cancelTouch(MotionEvent ev) {
        // The copy leaves the caller's event untouched. The base View handling of ACTION_CANCEL
        // then clears its pressed state, and recycle returns the copy to the pool.
        final MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    private boolean getTargetCheckedState() {
        // Exactly 0.5 counts as unchecked.
        return thumbPosition > 0.5f;
    }
}
