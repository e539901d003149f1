/*
 * Draws a vertical wheel of strings around a highlighted center entry and lets the user drag it to
 * pick one. Each touch move adds to scrollOffset. When the drag passes half a row, the list
 * rotates in looping mode, or selectedIndex steps in non-looping mode. On release, a Timer task
 * posts ticks to the Handler, which walks the offset back to zero ten pixels at a time and then
 * reports the centered string to the OnSelectListener. Text sizes come from onMeasure, and drawing
 * waits for it; the timer exists only while attached, and setData must come before setSelected.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorvatix.mobile.anxinsign.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DatePickerView extends View {

  /**
   * Row spacing is minTextSize times this factor; with a 700 px tall view the smallest size is
   * about 45.5 px and a row about 127.3 px.
   */
  private static final float MULTIPLE_TEXT_HEIGHT = 2.8F;

  private Context context;
  private Paint selectedPaint;
  private Paint unselectedPaint;
  private Timer timer;
  /**
   * Kept by reference from setData, so looping rotations reorder the caller's list in place.
   */
  private List<String> items;
  private int selectedIndex;
  private OnSelectListener selectListener;
  private FlingTask flingTask;
  private boolean loop = true;

  private float lastTouchY;
  private float maxTextSize = 80f;
  private float minTextSize = 40f;
  private float maxAlpha = 255f;
  private float minAlpha = 120f;
  /**
   * Vertical shift of the wheel in pixels, positive when dragged down; each move normally brings
   * it back within half a row by rotating.
   */
  private float scrollOffset = 0f;
  private int viewWidth;
  private int viewHeight;
  private boolean measured = false;
  private boolean canScroll = true;

  class FlingTask extends TimerTask {
    Handler handler;

    public FlingTask(Handler handler) {
      super();
      this.handler = handler;
    }

    @Override
    public void run() {
      // Runs on the Timer thread, so it only posts a message; the offset and redraw change on the
      // Handler's thread.
      handler.sendMessage(handler.obtainMessage());
    }
  }

  /**
   * Built on the thread that creates the view, so each tick updates scrollOffset there. Example:
   * an offset of 35 goes to 25, 15, 5, then snaps to 0.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (Math.abs(scrollOffset) < 10) {
        scrollOffset = 0;
        // Only a running settle reports a selection, so reaching zero with no task stays silent.
        if (flingTask != null) {
          flingTask.cancel();
          flingTask = null;
          // 抛出选中的值
          notifySelect();
        }
      } else {
        // Steps ten pixels toward zero, keeping the sign: -23 becomes -13.
        scrollOffset -= scrollOffset / Math.abs(scrollOffset) * 10;
      }
      invalidate();
    }
  };

  public DatePickerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initPaints();
  }

  public void setOnSelectListener(OnSelectListener onSelectListener) {
    this.selectListener = onSelectListener;
  }

  private void notifySelect() {
    if (selectListener != null) {
      selectListener.onSelect(items.get(selectedIndex));
    }
  }

  /**
   * The list must be non-empty, since drawing and notifySelect read items.get(selectedIndex); the
   * start index is a quarter of the size, e.g. 3 for 12 items.
   */
  public void setData(List<String> list) {
    this.items = list;
    selectedIndex = items.size() / 4;
    invalidate();
  }

  /**
   * In loop mode the list rotates until the chosen item sits at size/2. Example: with 10 items and
   * index 7 the offset is -2, so two moveFirstToEnd calls bring the item to 5 and selectedIndex
   * follows to 5. Without looping the index is only stored.
   */
  public void setSelected(int index) {
    selectedIndex = index;
    if (loop) {
      int middle = items.size() / 2;
      int offset = middle - index;
      if (offset < 0) {
        for (int i = 0; i < -offset; i++) {
          moveFirstToEnd();
          selectedIndex--;
        }
      } else if (offset > 0) {
        for (int i = 0; i < offset; i++) {
          moveLastToStart();
          selectedIndex++;
        }
      }
    }

    invalidate();
  }

  /**
   * Selects the first equal entry; with no match nothing changes.
   */
  public void setSelected(String str) {
    for (int i = 0; i < items.size(); i++) {
      if (items.get(i).equals(str)) {
        setSelected(i);
        break;
      }
    }
  }

  /**
   * Both rotations do nothing when loop is off, which lets onTouchEvent call them in either mode.
   */
  private void moveFirstToEnd() {
    if (loop) {
      String first = items.get(0);
      items.remove(0);
      items.add(first);
    }
  }

  private void moveLastToStart() {
    if (loop) {
      String last = items.get(items.size() - 1);
      items.remove(items.size() - 1);
      items.add(0, last);
    }
  }


  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    viewHeight = getMeasuredHeight();
    viewWidth = getMeasuredWidth();

    // 确定绘制区域
    maxTextSize = viewHeight / 7f;
    minTextSize = maxTextSize / 2.2f;
    measured = true;

    invalidate();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // A new Timer is made on each attach because detaching cancels the old one, and a cancelled
    // Timer cannot schedule again; startSettle relies on it.
    timer = new Timer();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (flingTask != null) {
      flingTask.cancel();
      flingTask = null;
    }
    timer.cancel();
  }

  private void initPaints() {
    items = new ArrayList<>();
    selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    selectedPaint.setStyle(Paint.Style.FILL);
    selectedPaint.setTextAlign(Paint.Align.CENTER);
    selectedPaint.setColor(ContextCompat.getColor(context, R.color.color_text_green));
    unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    unselectedPaint.setStyle(Paint.Style.FILL);
    unselectedPaint.setTextAlign(Paint.Align.CENTER);
    unselectedPaint.setColor(ContextCompat.getColor(context, R.color.color_text_gray));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (!measured) {
      return;
    }
    drawItems(canvas);
  }

  private void drawItems(Canvas canvas) {
    // The scale falls with the square of the offset over a quarter of the height, so the center
    // text shrinks and fades as it leaves the middle.
    float scale = computeScale(viewHeight / 4f, scrollOffset);
    selectedPaint.setTextSize(minTextSize + (maxTextSize - minTextSize) * scale);
    selectedPaint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * scale));
    float x = (float) (viewWidth / 2.0);
    float y = (float) (viewHeight / 2.0 + scrollOffset);
    Paint.FontMetricsInt fmi = selectedPaint.getFontMetricsInt();
    // Subtracting the midpoint of the top and bottom font metrics centers the glyphs vertically on
    // y.
    float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
    canvas.drawText(items.get(selectedIndex), x, baseline, selectedPaint);

    // Every item above and below is drawn, whether or not it lands inside the view.
    int upCount = 1;
    while (selectedIndex - upCount >= 0) {
      drawItem(canvas, upCount, -1);
      upCount++;
    }
    int downCount = 1;
    while (selectedIndex + downCount < items.size()) {
      drawItem(canvas, downCount, 1);
      downCount++;
    }
  }

  private void drawItem(Canvas canvas, int count, int sign) {
    // Distance from the center: with spacing 127.3 and an offset of 20, the first item above sits
    // 107.3 px away and the first below 147.3 px.
    float y = (float) (minTextSize * MULTIPLE_TEXT_HEIGHT * count + scrollOffset * sign);
    float scale = computeScale(viewHeight / 4f, y);
    unselectedPaint.setTextSize(minTextSize + (maxTextSize - minTextSize) * scale);
    unselectedPaint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * scale));
    y = (float) (viewHeight / 2.0 + sign * y);
    Paint.FontMetricsInt fmi = unselectedPaint.getFontMetricsInt();
    float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
    canvas.drawText(items.get(selectedIndex + sign * count), (float) (viewWidth / 2.0), baseline,
        unselectedPaint);
  }

  private float computeScale(float range, float offset) {
    // Example with range 175: an offset of 127.3 gives 1 - 0.529 = 0.471, about 71 px text and
    // alpha 183; past 175 it clamps to 0, the minimum size and alpha.
    float result = (float) (1.0 - Math.pow((offset / range), 2));
    if (result < 0) {
      result = 0;
    }
    return result;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {

    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        onTouchDown(event);
        break;
      case MotionEvent.ACTION_MOVE:
        scrollOffset = scrollOffset + (event.getY() - lastTouchY);
        // Past half a row, the neighbour above becomes the center and one row's height is taken
        // off the offset, so the picture does not jump.
        if (scrollOffset > minTextSize * MULTIPLE_TEXT_HEIGHT / 2) {
          // At the first item without looping nothing rotates; the offset keeps growing with the
          // drag, and the settle on release walks it back.
          if (!loop && selectedIndex == 0) {
            // 禁止超出界限继续滚动
            lastTouchY = event.getY();
            invalidate();
            return true;
          }
          if (!loop) {
            selectedIndex--;
          }
          moveLastToStart();
          scrollOffset = scrollOffset - (float) (minTextSize * MULTIPLE_TEXT_HEIGHT);
        } else if (scrollOffset < -minTextSize * MULTIPLE_TEXT_HEIGHT / 2) {
          // The same stop applies at the last index, here whether or not looping is on.
          if (selectedIndex == items.size() - 1) {
            // 禁止超出界限继续滚动
            lastTouchY = event.getY();
            invalidate();
            return true;
          }
          if (!loop) {
            selectedIndex++;
          }
          moveFirstToEnd();
          scrollOffset = scrollOffset + (float) (minTextSize * MULTIPLE_TEXT_HEIGHT);
        }
        lastTouchY = event.getY();
        invalidate();
        break;
      case MotionEvent.ACTION_UP:
        startSettle();
        break;
    }
    return true;
  }

  private void onTouchDown(MotionEvent event) {
    if (flingTask != null) {
      flingTask.cancel();
      flingTask = null;
    }
    lastTouchY = event.getY();
  }

  private void startSettle() {
    // With no offset there is nothing to animate and no selection is reported, so a tap without a
    // drag stays silent.
    if (Math.abs(scrollOffset) < 0.0001)// 防止无限滚动
    {
      scrollOffset = 0;
      return;
    }
    if (flingTask != null) {
      flingTask.cancel();
      flingTask = null;
    }

    flingTask = new FlingTask(handler);
    // Ticks every 10 ms from now, driving the Handler until the offset reaches zero.
    timer.schedule(flingTask, 0, 10);
  }

  public void setCanScroll(boolean scroll) {
    canScroll = scroll;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // When scrolling is off, the event is neither dispatched nor consumed, so onTouchEvent never
    // sees it.
    return canScroll && super.dispatchTouchEvent(ev);
  }


  public void setIsLoop(boolean isLoop) {
    this.loop = isLoop;
  }

  public interface OnSelectListener {

    void onSelect(String text);
  }
}
