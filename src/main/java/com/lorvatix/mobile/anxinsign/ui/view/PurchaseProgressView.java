/*
 * Draws a half-circle gauge: a background arc, a progress arc filled in proportion to progress out
 * of maxProgress, a centred digit with a label on each side, and a total line along the bottom.
 * measureWidth both sizes the view from the texts and builds the digit and total strings, and
 * onDraw reads those strings, so a change of progress needs a layout pass. Colours and sizes come
 * from styled attributes, with resource defaults.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.lorvatix.mobile.anxinsign.R;

public class PurchaseProgressView extends View {

  private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint digitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private int verticalPadding = 0;
  private int strokeWidth = 0;
  private int digitMargin = 0;
  private int maxRadius = 0;

  private int maxProgress = 100;
  private int progress = 0;
  private String leftText;
  private String timesText;
  private String totalTimesText;
  private String currentText;
  private Paint.FontMetricsInt textMetrics;
  private Paint.FontMetricsInt digitMetrics;

  private Rect leftTextBounds = new Rect();
  private Rect timesTextBounds = new Rect();
  private Rect digitBounds = new Rect();
  private Rect totalTextBounds = new Rect();
  private RectF arcRect = new RectF();

  public PurchaseProgressView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttributes(context, attrs);
  }

  private void initAttributes(Context context, AttributeSet attrs) {
    TypedArray typedArray =
        context.obtainStyledAttributes(attrs, R.styleable.PurchaseProgressView);
    // Attributes are read by index into R.styleable.PurchaseProgressView, each falling back to a
    // default when unset; digit size and vertical padding fall back to 0.
    int textColor = typedArray.getColor(7,
        ContextCompat.getColor(context, R.color.color_purchase_progress_text));
    int textSize = typedArray.getDimensionPixelSize(8,
        context.getResources().getDimensionPixelSize(R.dimen.default_purchase_progress_text_size));

    int digitColor =
        typedArray.getColor(5,
            ContextCompat.getColor(context, R.color.colorAccent));
    int digitSize =
        typedArray.getDimensionPixelSize(6, 0);

    int progressColor =
        typedArray.getColor(2,
            ContextCompat.getColor(context, R.color.colorAccent));
    int progressBgColor = typedArray.getColor(1,
        ContextCompat.getColor(context, R.color.color_purchase_progress_background));

    strokeWidth = typedArray.getDimensionPixelSize(4,
        context.getResources().getDimensionPixelSize(R.dimen.default_purchase_progress_width));
    verticalPadding = typedArray.getDimensionPixelSize(3, 0);

    digitMargin = typedArray.getDimensionPixelSize(0,
        context.getResources().getDimensionPixelSize(R.dimen.default_digit_text_margin));
    typedArray.recycle();

    maxRadius = context.getResources().getDimensionPixelSize(R.dimen.max_purchase_progress_radius);

    // prepare paint for progress text
    textPaint.setStyle(Paint.Style.FILL);
    textPaint.setColor(textColor);
    textPaint.setTextSize(textSize);

    // prepare text and its bounds
    leftText = context.getString(R.string.left);
    timesText = context.getString(R.string.times);
    // The two label bounds are measured only here; the digit and total texts are measured again on
    // each layout.
    textPaint.getTextBounds(leftText, 0, leftText.length(), leftTextBounds);
    textPaint.getTextBounds(timesText, 0, timesText.length(), timesTextBounds);

    // prepare paint for progress digit
    digitPaint.setStyle(Paint.Style.FILL);
    digitPaint.setColor(digitColor);
    digitPaint.setTextSize(digitSize);

    // prepare paint for progress arc
    progressPaint.setStyle(Paint.Style.STROKE);
    progressPaint.setColor(progressColor);
    progressPaint.setStrokeWidth(strokeWidth);
    progressPaint.setStrokeCap(Paint.Cap.ROUND);
    backgroundPaint.setStyle(Paint.Style.STROKE);
    backgroundPaint.setColor(progressBgColor);
    backgroundPaint.setStrokeWidth(strokeWidth);
    backgroundPaint.setStrokeCap(Paint.Cap.ROUND);

    textMetrics = textPaint.getFontMetricsInt();
    digitMetrics = digitPaint.getFontMetricsInt();

    if (isInEditMode()) {
      //preview mode
      progress = 5;
      maxProgress = 10;
    }
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = measureWidth(widthMeasureSpec);
    // Half the width is passed as the minimum height for the arc area, since the arc's centre sits
    // at y = width / 2.
    setMeasuredDimension(width, measureHeight(heightMeasureSpec, width / 2));
  }

  private int measureWidth(int origin) {
    currentText = String.valueOf(progress);
    digitPaint.getTextBounds(currentText, 0, currentText.length(), digitBounds);
    //measure content width for the texts, the digit and its margins
    int contentWidth = leftTextBounds.width() + timesTextBounds.width() + digitMargin * 2 +
        digitBounds.width();

    totalTimesText = getContext().getString(R.string.total_times, maxProgress);
    textPaint.getTextBounds(totalTimesText, 0, totalTimesText.length(), totalTextBounds);
    int totalWidth = totalTextBounds.width();
    int finalWidth = Math.max(contentWidth, totalWidth) + strokeWidth * 2;
    return Math.min(resolveSize(finalWidth, origin), maxRadius * 2);
  }

  private int measureHeight(int origin, int minHeight) {
    // The result adds the larger of half the width and the digit's line height, the padding, and
    // one label line for the total text.
    return resolveSize(
        Math.max(minHeight, digitMetrics.descent - digitMetrics.ascent) + verticalPadding +
            (textMetrics.descent - textMetrics.ascent), origin);
  }

  @Override protected void onDraw(Canvas canvas) {
    int x = getMeasuredWidth() / 2;
    // Both centre coordinates use the width, so the arc's bounds form a square, and the digit and
    // labels share the baseline y = width / 2.
    int y = getMeasuredWidth() / 2;
    float sweepAngle = getSweepAngle();
    // Insetting by half the stroke keeps the whole stroke inside the view.
    arcRect.set(strokeWidth / 2, strokeWidth / 2, 2 * x - strokeWidth / 2, 2 * y - strokeWidth / 2);
    // Canvas angles grow clockwise from 3 o'clock, so starting at 180 covers the upper half from
    // left to right; a 90 degree sweep puts the progress arc from 180 to 270 and the background
    // from 270 to 360.
    canvas.drawArc(arcRect, 180 + sweepAngle, 180 - sweepAngle, false, backgroundPaint);
    if (Float.compare(sweepAngle, 0) > 0) {
      //only draw progress when progress is not 0
      canvas.drawArc(arcRect, 180, sweepAngle, false, progressPaint);
    }
    textPaint.setTextAlign(Paint.Align.RIGHT);
    canvas.drawText(leftText, x - digitBounds.width() / 2 - digitMargin, y, textPaint);
    textPaint.setTextAlign(Paint.Align.LEFT);
    canvas.drawText(timesText, x + digitBounds.width() / 2 + digitMargin, y, textPaint);
    if (currentText != null) {
      digitPaint.setTextAlign(Paint.Align.CENTER);
      canvas.drawText(currentText, x, y, digitPaint);
    }
    if (totalTimesText != null) {
      textPaint.setTextAlign(Paint.Align.CENTER);
      // The baseline is raised by the descent so the total text's descenders stay inside the view.
      canvas.drawText(totalTimesText, x, getMeasuredHeight() - textMetrics.descent, textPaint);
    }
  }

  public float getSweepAngle() {
    float sweepAngle = 0;
    if (maxProgress != 0 && progress != 0) {
      // Half a turn scaled by the ratio, for example 3 of 12 gives 45 degrees; a zero max or zero
      // progress leaves 0, which also avoids dividing by zero.
      sweepAngle += progress * 180.0F / maxProgress;
    }
    return sweepAngle;
  }

  public void setProgress(int max, int progress) {
    if (this.maxProgress == max && this.progress == progress) {
      return;
    }
    this.maxProgress = max;
    this.progress = progress;
    // requestLayout, because the drawn strings are rebuilt in measureWidth and the width depends
    // on the digit's text.
    requestLayout();
  }
}
