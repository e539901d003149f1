/*
 * Shows a fixed-length entry as a row of cells, one character per cell. The row is painted into
 * two off-screen bitmaps, the border and dividers first and the labels second, and onDraw copies
 * both onto the view canvas. onSizeChanged only records the size. The next onDraw, through
 * ensureKeyboardShown, recomputes the cell width and rebuilds the cell list and bitmaps whenever
 * the size no longer matches. onInsertCharacters and onLastCharacterDeleted each change one
 * Nodeparams entry, repaint only that cell, rewrite the text and notify the optional delegator.
 */
package com.lorvatix.mobile.sipedit.grid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.os.Parcelable;
import android.text.Editable;
import android.util.AttributeSet;

import com.lorvatix.mobile.sipedit.SipEditText;
import com.lorvatix.mobile.util.DisplayInfo;

import java.util.ArrayList;
import java.util.List;

public class GridSipEditText extends SipEditText
{
  private GridSipEditTextDelegator delegator2;
  private int textSize = 30;
  private int gridColor = 0xFF000000;
  private int nodeColor = 0xFF000000;
  private int strokeWidth = 3;

  private Bitmap gridBitmap;
  private Bitmap labelBitmap;
  /**
   * Reused across draws: onDraw binds them to the current bitmaps, and hideSystemKeyboard unbinds
   * them on API 14 and later before recycling.
   */
  private Canvas gridCanvas = new Canvas();
  private Canvas labelCanvas = new Canvas();

  //需要显示的格子数量
  private int cirdNumber;
  /**
   * Pixels per cell, set by ensureKeyboard; it stays 0 until a size is known, and drawGrid draws
   * nothing while it is 0.
   */
  private int cellWidth;
  private int gridBottom;
  private Paint gridPaint;
  private Paint clearPaint;

  /**
   * Entry i stands for character i of the text, so insertion and deletion index it by the current
   * text length.
   */
  private List<Nodeparams> nodes = new ArrayList();

  private boolean acceptingInput = true;

  private int viewWidth, viewHeight;

  public GridSipEditText(Context context) {
    super(context);
    this.init(context);
  }

  public GridSipEditText(Context context, AttributeSet attributeset) {
    super(context, attributeset);
    this.init(context);
  }

  private void ensureKeyboard()
  {
    if (this.cirdNumber < 5 || this.cirdNumber > 10) {
      this.cirdNumber = 6;
    }

    // 20 pixels of margin and one stroke come off before dividing: width 640, stroke 3 and 6 cells
    // give (640 - 20 - 3) / 6 = 102 after integer division.
    this.cellWidth = ((this.viewWidth - 20 - this.strokeWidth) / this.cirdNumber);
    this.gridBottom = this.viewHeight;
  }

  private void init(Context context)
  {
    if (this.cirdNumber < 5 || this.cirdNumber > 10) {
      this.cirdNumber = 6;
    }
    setBackgroundDrawable(null);
    this.gridPaint = new Paint();
    this.clearPaint = new Paint();
    this.clearPaint.setAlpha(255);
    this.clearPaint.setAntiAlias(true);
    this.clearPaint.setStyle(Paint.Style.FILL);
    // CLEAR makes every covered pixel transparent; drawNodeLabels uses it to wipe one cell of the
    // label bitmap, which is never cleared as a whole between draws.
    this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

    // The maximum length follows the cell count here and in setCirdNumber.
    setPasswordMaxLength(this.cirdNumber);
  }

  private void drawGrid(Canvas canvas)
  {
    if ((this.cellWidth == 0) || (this.gridBottom == 0)) {
      return;
    }

    int i = this.gridColor;
    this.gridPaint.setColor(i);
    this.gridPaint.setStrokeJoin(Paint.Join.ROUND);
    this.gridPaint.setStrokeCap(Paint.Cap.ROUND);
    this.gridPaint.setStrokeWidth(this.strokeWidth);
    this.gridPaint.setAntiAlias(true);
    this.gridPaint.setColor(this.gridColor);
    drawBorder(canvas);
    drawDividers(canvas);
  }

  private boolean ensureKeyboardShown() {
    if ((this.viewWidth == 0) || (this.viewHeight == 0)) {
      return false;
    }

    // Both bitmaps are kept while they match the view size; otherwise they are recycled and the
    // layout is rebuilt, with ensureKeyboard running before showKeyboard because the node offsets
    // use cellWidth.
    if ((this.gridBitmap != null) && (this.gridBitmap.getWidth() == this.viewWidth) && 
        (this.gridBitmap.getHeight() == this.viewHeight)) {
      if ((this.labelBitmap != null) && (this.labelBitmap.getWidth() == this.viewWidth) && 
          (this.labelBitmap.getHeight() == this.viewHeight)) {
        return true;
      }
    }

    hideSystemKeyboard();
    ensureKeyboard();
    showKeyboard();
    this.gridBitmap = Bitmap.createBitmap(this.viewWidth, this.viewHeight, Bitmap.Config.ARGB_8888);
    this.labelBitmap = Bitmap.createBitmap(this.viewWidth, this.viewHeight, Bitmap.Config.ARGB_8888);

    return true;
  }

  /**
   * One node per cell, starting at 10 + strokeWidth. Example: stroke 3, width 102 gives offsets
   * 13, 115, 217. A label of " " marks an empty cell. Cells already entered take their labels
   * from the current text.
   */
  private void showKeyboard() {
    nodes.clear();

    int i = 10 + strokeWidth; 
    for (int j = 0; j < cirdNumber; j++) {
      Nodeparams nodeparams = new Nodeparams();
      nodeparams.setOffset(i);
      nodeparams.setLabel(" ");
      nodes.add(nodeparams);
      i += cellWidth;
    }
    Editable editable = getText();
    for (int j = 0; j < editable.length() && j < nodes.size(); j++) {
      nodes.get(j).setLabel(String.valueOf(editable.charAt(j)));
    }
  }

  private void drawBorder(Canvas canvas)
  {
    gridPaint.setStyle(Paint.Style.STROKE);
    // The frame's left edge, 10 + strokeWidth, equals node 0's offset; the top and bottom sit 10
    // pixels in and the right edge 6.
    canvas.drawRect(10 + strokeWidth, 10.0F, viewWidth - 6, viewHeight - 10, gridPaint);
  }

  private void drawDividers(Canvas canvas)
  {
    for (int i = 1; i < this.nodes.size(); i++) {
    	float offset = nodes.get(i).getOffset();
      canvas.drawLine(offset, 10.0F, offset, viewHeight - 10, gridPaint);
    }
  }

  private void drawLabels(Canvas canvas) {
    // With more text than cells, nothing is redrawn and the label bitmap keeps its previous
    // contents.
    if (getInputLength() > cirdNumber) {
      return;
    }
    else
      drawNodeLabels(canvas);
  }

  private void drawNodeLabels(Canvas canvas)
  {
    for (int i = 0; i < nodes.size(); i++) {
    	Nodeparams nodeparams = nodes.get(i);
    	// Each label box is inset half a stroke per side: offset 13, cell 102 and stroke 3 give
    	// left (int)14.5 = 14 and right (int)113.5 = 113.
    	int left = (int)((nodes.get(i).getOffset() + strokeWidth * 0.5F));
    	int top = 10 + strokeWidth;
    	int right = (int)((nodes.get(i).getOffset() + cellWidth - strokeWidth * 0.5F));
    	int bottom = (int)(viewHeight - strokeWidth - 12.0F);
      nodeparams.setBound(left, top, right, bottom);
      Rect rect = nodes.get(i).getBound();
      Paint.FontMetrics fontmetrics = gridPaint.getFontMetrics();
      // FontMetrics top is negative and bottom positive, so subtracting their mean from the box
      // center gives a baseline that centers the glyphs vertically.
      int centerY = (int)(rect.centerY() - fontmetrics.top / 2.0F - fontmetrics.bottom / 2.0F);
      gridPaint.setTextSize(DisplayInfo.dpToPx(getContext(), textSize));
      gridPaint.setTextAlign(Paint.Align.CENTER);
      gridPaint.setColor(nodeColor);
      gridPaint.setStyle(Paint.Style.FILL);
      String s = nodes.get(i).getLabel();
      // A cell marked for deletion has its whole column erased first, since the label bitmap keeps
      // old glyphs; the flag is then reset so later draws skip the erase.
      if (!nodes.get(i).isNeedDelet()) {
        canvas.drawText(nodes.get(i).getLabel(), rect.centerX(), centerY, gridPaint);
      } else {
        float nodeLeft = nodes.get(i).getOffset();
        float nodeRight = nodes.get(i).getOffset() + cellWidth;
        canvas.drawRect(nodeLeft, 0.0F, nodeRight, viewHeight, clearPaint);
        canvas.drawText(s, rect.centerX(), centerY, gridPaint);
        nodes.get(i).setIsNeedDelet(false);
      }
    }
  }

  public static int getMaxGridnumber() {
    return 10;
  }

  public static int getMinGridnumber() {
    return 5;
  }

  public static String getVersion() {
    return "5.3.3.1";
  }

  public void afterClickDown()
  {
    if (this.delegator2 != null)
      this.delegator2.afterClickDown(this);
  }
  public void invalidateNode(Nodeparams nodeparams) {
    invalidate(nodeparams.getOffset(), 0, nodeparams.getOffset() + cellWidth, gridBottom);
  }
  public boolean isShow() {
    return isKeyBoardShowing();
  }
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    hideSystemKeyboard();
  }
  /**
   * Releases both bitmaps; the canvases are unbound first where the API allows, and the null
   * fields make the next onDraw allocate new ones.
   */
  private void hideSystemKeyboard() {
    if (Build.VERSION.SDK_INT >= 14) {
      gridCanvas.setBitmap(null);
      labelCanvas.setBitmap(null);
    }
    if (gridBitmap != null) {
      gridBitmap.recycle();
      gridBitmap = null;
    }
    if (labelBitmap != null) {
      labelBitmap.recycle();
      labelBitmap = null;
    }
  }
  protected void onDraw(Canvas canvas) {
    if (ensureKeyboardShown()) {
      gridCanvas.setBitmap(gridBitmap);
      drawGrid(gridCanvas);
      canvas.drawBitmap(gridBitmap, 0.0F, 0.0F, null);
      labelCanvas.setBitmap(labelBitmap);
      drawLabels(labelCanvas);
      canvas.drawBitmap(labelBitmap, 0.0F, 0.0F, null);
    }
  }
  /**
   * Example with 6 cells, input accepted and text "12": node 2 still holds a space, so it takes
   * keyLabel, or a bullet in encrypt state. Cell 2 is invalidated and the text becomes "12" plus
   * that label.
   */
  public void onInsertCharacters(String keyLabel) {
    Editable editable = getText();
    int inputLength = editable.length();
    // The nodes may not have been built by any draw yet; building them here keeps the index below
    // valid.
    if (nodes.size() == 0) {
      showKeyboard();
    }

    if ((inputLength < cirdNumber) && (acceptingInput)) {
      Nodeparams nodeparams = (Nodeparams)nodes.get(inputLength);
      if (nodeparams.getLabel().equals(" ")) {
        nodeparams.setLabel(isEncryptState() ? "\u2022" : keyLabel);
        invalidateNode((Nodeparams)nodes.get(inputLength));
        if (getInputLength() == cirdNumber)
          acceptingInput = false;
        else {
          acceptingInput = true;
        }

      }

      // The node's label is appended, so in encrypt state setText receives the bullet rather than
      // keyLabel.
      String label = editable.toString() + nodeparams.getLabel();
      setText(label);

      // Only the insert that fills the last cell, such as the sixth of six, reports completion.
      if (inputLength + 1 == cirdNumber) {
        if (delegator2 != null) {
          delegator2.onInputComplete(this);
        }
      }

      if (delegator2 != null)
        delegator2.onTextSizeChange(GridSipEditStateType.INPUT);
    }
  }

  public void onKeyboardDismiss()
  {
    if (delegator2 != null)
      delegator2.afterKeyboardHidden(this, getKeyBoardHeight());
  }

  public void onKeyboardShown()
  {
    if (delegator2 != null)
      delegator2.beforeKeyboardShow(this, getKeyBoardHeight());
  }

  public void onLastCharacterDeleted()
  {
    Editable editable = getText();
    int inputLength = editable.length();
    if (inputLength <= 0)
      return;
    if (nodes.get(0).getLabel().equals(" "))
      return;
    acceptingInput = true;
    Nodeparams nodeparams = nodes.get(inputLength - 1);
    nodeparams.setLabel(" ");
    // Tells drawNodeLabels to erase the old glyph before drawing the blank label.
    nodeparams.setIsNeedDelet(true);
    invalidateNode(nodes.get(inputLength - 1));
    String label = editable.toString().substring(0, editable.length() - 1);
    setText(label);
    if (delegator2 != null)
      delegator2.onTextSizeChange(GridSipEditStateType.DELETE);
  }

  public void onRestoreInstanceState(Parcelable parcelable) {
    super.onRestoreInstanceState(parcelable);
    showKeyboard();
    ensureKeyboard();
    clear();
  }

  protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
  {
    viewWidth = width;
    viewHeight = height;
  }

  /**
   * Values outside 5..10 become 6. Nodes and maximum length follow the new count at once; the
   * bitmaps are rebuilt at the next draw.
   */
  public void setCirdNumber(int cirdNumber)
  {
    this.cirdNumber = cirdNumber;
    ensureKeyboard();
    setPasswordMaxLength(this.cirdNumber);
    showKeyboard();
    // If getInputLength gives 6 and the count becomes 8, input is allowed again; at a count of 5
    // it stays blocked.
    acceptingInput = getInputLength() < this.cirdNumber;
    hideSystemKeyboard();
    invalidate();
  }

  public void setGridColor(int gridColor)
  {
    this.gridColor = gridColor;
    invalidate();
  }

  public void setGridSipEditTextDelegator(GridSipEditTextDelegator delegator)
  {
    this.delegator2 = delegator;
  }

  public void setNodeColor(int nodeColor)
  {
    this.nodeColor = nodeColor;
    invalidate();
  }

  /**
   * No repaint is requested; the width is used at the next draw, and offsets change only when the
   * bitmaps are rebuilt.
   */
  public void setStorkeWidth(int strokeWidth)
  {
    this.strokeWidth = strokeWidth;
  }

  public void setTextSize(int textSize)
  {
    this.textSize = textSize;
  }

  /**
   * Empty text returns early; otherwise every cell is blanked and marked for erasing, which needs
   * nodes to hold cirdNumber entries.
   */
  public void clear() {
    if (getInputLength() == 0) {
      return;
    }
    super.clear();
    for (int i = 0; i < cirdNumber; i++) {
      nodes.get(i).setIsNeedDelet(true);
      nodes.get(i).setLabel(" ");
    }
    invalidate();
  }

  /**
   * Per-cell state: left offset, drawn label, the text box computed while drawing, and a one-shot
   * erase flag.
   */
  static class Nodeparams
  {
    private Rect bound = new Rect();
    private boolean needDelet;
    private String label;
    private int offset;

    public Rect getBound()
    {
      return this.bound;
    }

    public String getLabel() {
      return this.label;
    }

    public int getOffset()
    {
      return this.offset;
    }

    public boolean isNeedDelet()
    {
      return this.needDelet;
    }

    public void setBound(int left, int top, int right, int bottom)
    {
      this.bound.set(left, top, right, bottom);
    }

    public void setIsNeedDelet(boolean needDelet) {
      this.needDelet = needDelet;
    }

    public void setLabel(String label) {
      this.label = label;
    }

    public void setOffset(int offset) {
      this.offset = offset;
    }
  }
}
