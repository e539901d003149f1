/*
 * Builds the KeyboardKey list for one KeyboardData, one key per code, and serves it through
 * Supplier.get so a Keyboard can call it. Each key reads its position, sizes and text size from
 * the data arrays at its own index, its label from KeyLabels and its extra labels from
 * KeyboardLayouts. Each key is also given one of five two-drawable sets, chosen by its code. Every
 * set is created once per factory, so all keys of one kind share the same Drawable array.
 */
package com.lorvatix.mobile.sipkeyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.lorvatix.mobile.util.Base64Images;
import com.lorvatix.mobile.util.DisplayInfo;
import com.lorvatix.mobile.util.Supplier;

import java.util.ArrayList;
import java.util.List;

public class KeyboardKeyFactory
  implements Supplier
{
  private final Drawable[] enterDrawables;
  private final Drawable[] functionDrawables;
  private final KeyboardData keyboardData;
  private final Drawable[] modeDrawables;
  private final Drawable[] normalDrawables;
  private final Drawable[] spaceDrawables;

  public KeyboardKeyFactory(KeyboardData keyboardData, Context context)
  {
    this.keyboardData = keyboardData;
    // Normal and space keys put the two fill colours in one order, while function, mode and enter
    // keys use the reverse order, so their default and pressed looks are swapped relative to
    // character keys.
    this.normalDrawables = new Drawable[] { Base64Images.roundRectDrawable(-2565928, DisplayInfo.dpToPx(context, 1), -1, DisplayInfo.dpToPx(context, 4)), Base64Images.roundRectDrawable(-2565928, DisplayInfo.dpToPx(context, 1), -1513240, DisplayInfo.dpToPx(context, 4)) };

    this.functionDrawables = new Drawable[] { Base64Images.roundRectDrawable(-2565928, DisplayInfo.dpToPx(context, 1), -1513240, DisplayInfo.dpToPx(context, 4)), Base64Images.roundRectDrawable(-2565928, DisplayInfo.dpToPx(context, 1), -1, DisplayInfo.dpToPx(context, 4)) };

    this.modeDrawables = new Drawable[] { Base64Images.roundRectDrawable(-2565928, DisplayInfo.dpToPx(context, 1), -1513240, DisplayInfo.dpToPx(context, 4)), Base64Images.roundRectDrawable(-2565928, DisplayInfo.dpToPx(context, 1), -1, DisplayInfo.dpToPx(context, 4)) };

    this.enterDrawables = new Drawable[] { Base64Images.roundRectDrawable(-2565928, DisplayInfo.dpToPx(context, 1), -1513240, DisplayInfo.dpToPx(context, 4)), Base64Images.roundRectDrawable(-2565928, DisplayInfo.dpToPx(context, 1), -1, DisplayInfo.dpToPx(context, 4)) };

    this.spaceDrawables = new Drawable[] { Base64Images.roundRectDrawable(-2565928, DisplayInfo.dpToPx(context, 1), -1, DisplayInfo.dpToPx(context, 4)), Base64Images.roundRectDrawable(-2565928, DisplayInfo.dpToPx(context, 1), -1513240, DisplayInfo.dpToPx(context, 4)) };
  }

  /**
   * Codes -1 to -4, -7 and -8 get function drawables, -5 and -6 get mode drawables, 10 gets enter,
   * 32 gets space, and every other code gets the normal pair.
   */
  private Drawable[] getDrawables(int index)
  {
    switch (getCode(index))
    {
    case -1:
    case -2:
    case -3:
    case -4:
    case -7:
    case -8:
      return this.functionDrawables;
    case -5:
    case -6:
      return this.modeDrawables;
    case 10:
      return this.enterDrawables;
    case 32:
      return this.spaceDrawables;
    }
    return this.normalDrawables;
  }

  private int getCode(int index)
  {
    return this.keyboardData.codes[index];
  }

  private float getX(int index) {
    return this.keyboardData.xs[index];
  }

  private float getY(int index) {
    return this.keyboardData.ys[index];
  }

  private float getKeyWidthRatio(int index) {
    return this.keyboardData.keyWidthRatios[index];
  }

  private float getKeyHeightRatio(int index) {
    return this.keyboardData.keyHeightRatios[index];
  }

  private int getKeyWidth(int index) {
    return this.keyboardData.keyWidths[index];
  }

  private int getKeyHeight(int index) {
    return this.keyboardData.keyHeights[index];
  }

  private String getLabel(int index) {
    return KeyLabels.keyLabel(getCode(index));
  }

  /**
   * Only codes -1, -2 and -7 have a shift label, taken from element 0 of their table; getHintLabel
   * takes element 1, and every other code gets null.
   */
  private String getShiftLabel(int index) {
    switch (this.keyboardData.codes[index])
    {
    case -1:
      return KeyboardLayouts.SHIFT_LABELS[0];
    case -2:
      return KeyboardLayouts.DELETE_LABELS[0];
    case -7:
      return KeyboardLayouts.HIDE_LABELS[0];
    case -8:
    }
    return null;
  }

  private String getHintLabel(int index)
  {
    switch (this.keyboardData.codes[index])
    {
    case -1:
      return KeyboardLayouts.SHIFT_LABELS[1];
    case -2:
      return KeyboardLayouts.DELETE_LABELS[1];
    case -7:
      return KeyboardLayouts.HIDE_LABELS[1];
    case -8:
    }
    return null;
  }

  private int getTextSize(int index)
  {
    return this.keyboardData.textSizes[index];
  }

  /**
   * The text colour and flags are the same for every key; flags 7 includes the sticky bit, so
   * every key from this factory is sticky.
   */
  private int getTextColor(int index)
  {
    return -11776948;
  }

  private int getFlags(int index) {
    return 7;
  }

  public List<KeyboardKey> createKeys()
  {
    List keys = new ArrayList();
    for (int i = 0; i < this.keyboardData.codes.length; i++) {
      // Argument order matters: the scaled ratio arrays fill KeyboardKey's keyWidth and keyHeight,
      // and the integer arrays fill its defWidth and defHeight.
      keys.add(new KeyboardKey(getX(i), getY(i), getKeyWidthRatio(i), getKeyHeightRatio(i), getKeyWidth(i), getKeyHeight(i), getLabel(i), getShiftLabel(i), getHintLabel(i), getTextSize(i), getTextColor(i), getFlags(i), getCode(i), getDrawables(i)));
    }

    return keys;
  }

  public Object get()
  {
    return createKeys();
  }
}
