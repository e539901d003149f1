/*
 * Row layout that inflates label_line into itself and sets its label text and an optional icon
 * from XML attributes. The unfold image's layout params are cast to LineViewGroup.LayoutParams and
 * marked with setAlignRight(true).
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvatix.mobile.anxinsign.R;

public class LabelLine extends LineViewGroup {

  @BindView(R.id.text_label)
  TextView textLabel;
  @BindView(R.id.image_icon)
  ImageView imageIcon;
  @BindView(R.id.image_unfold)
  ImageView imageUnfold;

  public LabelLine(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttributes(context, attrs);
  }

  private void initAttributes(Context context, AttributeSet attrs) {
    View view = inflate(context, R.layout.label_line, this);
    ButterKnife.bind(this, view);

    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LabelLine);
    String label = a.getString(1);
    // Without an icon attribute, the image from the layout is kept.
    Drawable icon = a.getDrawable(0);
    a.recycle();

    textLabel.setText(label);
    if (icon != null) {
      imageIcon.setImageDrawable(icon);
    }

    // The cast requires the layout's children to carry LineViewGroup.LayoutParams; otherwise it
    // throws ClassCastException.
    LineViewGroup.LayoutParams layoutParams = (LineViewGroup.LayoutParams)
        imageUnfold.getLayoutParams();
    layoutParams.setAlignRight(true);
  }
}
