/*
 * Image view whose pen size attribute picks a minimum and maximum stroke width from a fixed table
 * of three rows. The size is read once in the constructor and exposed only through the two width
 * getters. It survives state save and restore through PenSavedState, which is the only way it
 * changes after construction.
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

import java.util.Arrays;
import java.util.List;

public class HandwritingPen extends AppCompatImageView {

  /**
   * Rows are indexed by penSize, and each holds {min, max}.
   */
  private static final List<float[]> STROKE_WIDTHS = Arrays.asList(
      new float[] {1.5f, 5.0f},
      new float[] {3.0f, 6.5f},
      new float[] {6.0f, 9.5f});

  private int penSize;

  public HandwritingPen(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HandwritingPen(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttributes(context, attrs, defStyleAttr);
  }

  private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
    TypedArray a = context
        .obtainStyledAttributes(attrs, R.styleable.HandwritingPen, defStyleAttr, 0);
    // Example: a pen size of 1 gives widths 3.0 and 6.5; when the attribute is absent it defaults
    // to 0, giving 1.5 and 5.0. A value outside 0 to 2 makes both getters throw
    // IndexOutOfBoundsException.
    penSize = a.getInt(0, 0);
    a.recycle();
  }

  public float getMinStrokeWith() {
    return STROKE_WIDTHS.get(penSize)[0];
  }

  public float getMaxStrokeWith() {
    return STROKE_WIDTHS.get(penSize)[1];
  }

  private void setPenSize(int penSize) {
    this.penSize = penSize;
  }

  @Override
  protected Parcelable onSaveInstanceState() {
    Parcelable parcelable = super.onSaveInstanceState();
    PenSavedState penSavedState = new PenSavedState(parcelable);
    penSavedState.setPenSize(this.penSize);
    return penSavedState;
  }

  @Override
  protected void onRestoreInstanceState(Parcelable state) {
    // Other state types go to the parent unchanged and keep the current size.
    if (!(state instanceof PenSavedState)) {
      super.onRestoreInstanceState(state);
      return;
    }
    PenSavedState ss = (PenSavedState) state;
    super.onRestoreInstanceState(ss.getSuperState());
    setPenSize(ss.getPenSize());
  }

  private static class PenSavedState extends View.BaseSavedState {

    private int penSize;

    private PenSavedState(Parcelable superState) {
      super(superState);
    }

    private PenSavedState(Parcel in) {
      super(in);
      penSize = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
      super.writeToParcel(out, flags);
      // Read back at the same position by the Parcel constructor, after the parent's fields.
      out.writeInt(penSize);
    }

    public static final Parcelable.Creator<PenSavedState> CREATOR =
        new Parcelable.Creator<PenSavedState>() {
          @Override
          public PenSavedState createFromParcel(Parcel in) {
            return new PenSavedState(in);
          }

          @Override
          public PenSavedState[] newArray(int size) {
            return new PenSavedState[size];
          }
        };

    private int getPenSize() {
      return penSize;
    }

    private void setPenSize(int penSize) {
      this.penSize = penSize;
    }
  }
}
