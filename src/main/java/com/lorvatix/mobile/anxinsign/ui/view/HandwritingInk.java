/*
 * Image view that carries an ink color read from its XML attributes and keeps it across state save
 * and restore. The constructor reads the color once, and setInkColor changes only the stored
 * value. onSaveInstanceState wraps the parent's state in an InkSavedState holding the color, and
 * onRestoreInstanceState unpacks it and hands the parent back its own part.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.lorvatix.mobile.anxinsign.R;

public class HandwritingInk extends AppCompatImageView {

  private int inkColor;

  public HandwritingInk(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HandwritingInk(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttributes(context, attrs, defStyleAttr);
  }

  private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HandwritingInk, defStyleAttr, 0);
    // Index 0 is the first attribute of the HandwritingInk styleable; 0 is returned when the
    // attribute is absent.
    inkColor = a.getColor(0, 0);
    a.recycle();
  }

  public int getInkColor() {
    return inkColor;
  }

  /**
   * Stores the value only; nothing is redrawn.
   */
  public void setInkColor(int inkColor) {
    this.inkColor = inkColor;
  }

  @Override
  protected Parcelable onSaveInstanceState() {
    Parcelable parcelable = super.onSaveInstanceState();
    InkSavedState inkSavedState = new InkSavedState(parcelable);
    inkSavedState.setColor(inkColor);
    return inkSavedState;
  }

  @Override
  protected void onRestoreInstanceState(Parcelable state) {
    // States that are not InkSavedState go straight to the parent, and the current color stays as
    // it is.
    if (!(state instanceof InkSavedState)) {
      super.onRestoreInstanceState(state);
      return;
    }
    InkSavedState ss = (InkSavedState) state;
    super.onRestoreInstanceState(ss.getSuperState());
    setInkColor(ss.getColor());
  }

  private static class InkSavedState extends View.BaseSavedState {

    private int color;

    private InkSavedState(Parcelable superState) {
      super(superState);
    }

    private InkSavedState(Parcel in) {
      super(in);
      color = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
      super.writeToParcel(out, flags);
      // Written after the parent's fields; the Parcel constructor reads it back in the same order.
      out.writeInt(color);
    }

    public static final Parcelable.Creator<InkSavedState> CREATOR =
        new Parcelable.Creator<InkSavedState>() {
          @Override
          public InkSavedState createFromParcel(Parcel in) {
            return new InkSavedState(in);
          }

          @Override
          public InkSavedState[] newArray(int size) {
            return new InkSavedState[size];
          }
        };

    private int getColor() {
      return color;
    }

    private void setColor(int color) {
      this.color = color;
    }
  }
}
