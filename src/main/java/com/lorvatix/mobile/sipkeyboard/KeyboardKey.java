/*
 * One key's geometry, labels, pressed flag and background drawables. Position, size and drawables
 * are fixed at construction. Code and label are the only fields accept exchanges with another key,
 * so swapped keys keep their places on the keyboard.
 */
package com.lorvatix.mobile.sipkeyboard;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.lorvatix.mobile.util.Consumer;
import com.lorvatix.mobile.util.DisplayInfo;

public class KeyboardKey implements Consumer<KeyboardKey>
{
  private final float centerX;
  private final float centerY;
  private final float innerWidth;
  private final float innerHeight;
  private int code;
  private String label;
  private final String shiftLabel;
  private final int width;
  private final int height;
  private boolean pressed = false;
  private final String hintLabel;
  private final int textSizeDp;

  private final int textColor;

  private int flags;
  private final Drawable[] drawables;
  private final Rect bounds;

  public KeyboardKey(float x, float y, float keyWidth, float keyHeight, int defWidth, int defHeight, String label, String shiftLabel, String hintLabel, int textSize, int textColor, int flags, int code, Drawable drawables[])
  {
    // The center adds half the default size with integer halving: x 10 and default width 41 give
    // 10 + 20 = 30.
    this.centerX = (x + defWidth / 2);
    this.centerY = (y + defHeight / 2);
    // The inner size is the full size minus the default one, so 60 and 40 give 20.
    this.innerWidth = (keyWidth - defWidth);
    this.innerHeight = (keyHeight - defHeight);
    this.width = defWidth;
    this.height = defHeight;
    this.label = label;
    this.shiftLabel = shiftLabel;
    this.hintLabel = hintLabel;
    this.textSizeDp = textSize;
    this.textColor = textColor;
    this.flags = flags;
    this.code = code;
    this.drawables = drawables;
    // The bounds reach one pixel past the right edge but not the bottom, and the coordinates are
    // truncated to int.
    this.bounds = new Rect((int)x, (int)y, (int)(x + keyWidth + 1.0F), (int)(y + keyHeight));
  }

  public float getCenterX() {
    return this.centerX;
  }

  public int getPixelTextSize(Context context)
  {
    return DisplayInfo.spToPx(context, this.textSizeDp);
  }

  /**
   * Index 1, the second drawable, is chosen only when the key is pressed, sticky and keyPressed is
   * true; every other case gives index 0.
   */
  public Drawable getDrawable(boolean keyPressed) {
    int res = (this.pressed) ? 1 : 0;
    res = (isSticky()) ? res : 0;
    res = (keyPressed) ? res : 0;
    return this.drawables[res];
  }

  /**
   * For code -1 the choice flips with upperCase: pressed gives the shift label when upperCase is
   * true and the hint label otherwise. Other keys show the hint label only while pressed with
   * isShift set, and the shift label otherwise.
   */
  public String selectLabel(boolean isShift, boolean upperCase) {
    if (getCode() == -1) {
      if (upperCase)
        return (isPressed()) ? getShiftLabel() : getHintLabel();
      return (isPressed()) ? getHintLabel() : getShiftLabel();
    }
    if ((isPressed()) && (isShift)) {
      return getHintLabel();
    }

    return getShiftLabel();
  }

  public void accept(KeyboardKey other)
  {
    int tempCode = this.code;
    this.code = other.code;
    other.code = tempCode;
    String tempLabel = this.label;
    this.label = other.label;
    other.label = tempLabel;
  }

  public float getCenterY() {
    return this.centerY;
  }

  public float getInnerWidth() {
    return this.innerWidth;
  }

  public float getInnerHeight() {
    return this.innerHeight;
  }

  public String getLabel() {
    return this.label;
  }

  public String getShiftLabel() {
    return this.shiftLabel;
  }

  public String getHintLabel() {
    return this.hintLabel;
  }

  public Typeface getTypeface() {
    return Typeface.DEFAULT;
  }

  public int getTextColor()
  {
    return this.textColor;
  }

  public int getAlpha() {
    return 255;
  }

  public int getCode() {
    return this.code;
  }

  public void press() {
    this.pressed = true;
  }

  public boolean isPressed() {
    return this.pressed;
  }

  public void release() {
    this.pressed = false;
  }

  /**
   * Bit 0x2 of flags; the factory's value of 7 has it set.
   */
  public boolean isSticky()
  {
    return (this.flags & 0x2) > 0;
  }

  public Rect getBounds() {
    return this.bounds;
  }

  public int getWidth() {
    return this.width;
  }

  public String toString()
  {
    return "[Code: " + this.code + " label: " + this.label + "]";
  }
}
