/*
 * A FrameLayout showing one KeyboardKey as a centered TextView over a rounded-rectangle
 * background, sized from the key's inner dimensions rather than by its parent.
 */
package com.lorvatix.mobile.sipkeyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvatix.mobile.util.Base64Images;
import com.lorvatix.mobile.util.DisplayInfo;

@SuppressLint("ViewConstructor")
public class KeyView extends FrameLayout
{
  private KeyboardKey key;
  private int keyHeight;
  private int keyWidth;
  private TextView textView;

  public KeyView(Context context, KeyboardKey key)
  {
    super(context);
    bindKey(context, key);
  }

  private void initTextView(Context context)
  {
    this.textView = new TextView(context);
    this.textView.setId(this.key.hashCode());
    this.textView.setGravity(17);
    this.textView.setTextSize(40.0F);
    this.textView.setTextColor(-11776948);
    addView(this.textView, getTextViewLayoutParams());
  }

  private void bindKey(Context context, KeyboardKey key)
  {
    this.key = key;
    // Twice the key's inner width and height, so an inner width of 30 gives 60 pixels.
    this.keyWidth = ((int)(2.0F * key.getInnerWidth()));
    this.keyHeight = ((int)(2.0F * key.getInnerHeight()));
    initTextView(context);
    applyBackground(context);
  }

  private void applyBackground(Context context)
  {
    setBackgroundDrawable(Base64Images.roundRectDrawable(-2565928, DisplayInfo.dpToPx(context, 1), -1, DisplayInfo.dpToPx(context, 8)));
  }

  private FrameLayout.LayoutParams getTextViewLayoutParams()
  {
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
    params.gravity = 17;
    return params;
  }

  /**
   * The label comes from the key passed in, not the bound one; upperCase only changes its case.
   */
  public void setKeyLabel(KeyboardKey key, boolean upperCase) {
    if (this.textView != null)
      this.textView.setText(upperCase ? key.getLabel().toUpperCase() : key.getLabel());
  }

  /**
   * Lets FrameLayout measure its child, then overrides its own size with the fixed key dimensions
   * whatever the parent offers.
   */
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    setMeasuredDimension(this.keyWidth, this.keyHeight);
  }
}
