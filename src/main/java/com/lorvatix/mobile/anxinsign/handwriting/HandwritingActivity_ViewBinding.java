/*
 * Connects a HandwritingActivity to its layout. It finds the EPaper, ink and pen views and gives
 * each of ten clickable views a debounced listener that calls the matching activity handler. It
 * then fills the activity's inks and pens lists in black, red, blue and thin, middle, bold order.
 * It keeps the ten views so unbind can later remove their listeners and clear both the activity's
 * fields and its own references. unbind can run once; a second call throws IllegalStateException.
 */
package com.lorvatix.mobile.anxinsign.handwriting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.ui.view.HandwritingInk;
import com.lorvatix.mobile.anxinsign.ui.view.HandwritingPen;
import com.lorvatix.mobile.library.epaper.EPaper;

public class HandwritingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as already cleared.
   */
  private HandwritingActivity target;

  /**
   * These view references are kept only so unbind can detach their listeners.
   */
  private View inkBlackView;
  private View inkRedView;
  private View inkBlueView;
  private View penThinView;
  private View penMiddleView;
  private View penBoldView;
  private View clearView;
  private View cancelView;
  private View saveView;
  private View doneView;

  public HandwritingActivity_ViewBinding(HandwritingActivity target, View source) {
    this.target = target;

    // If the id is missing or the view is not an EPaper, this throws, and the description string
    // names the field in the error.
    target.epaper = Utils
        .findRequiredViewAsType(source, R.id.epaper, "field 'epaper'", EPaper.class);

    View view = Utils
        .findRequiredView(source, R.id.ink_black, "method 'onInkClicked'");
    this.inkBlackView = view;
    // DebouncingOnClickListener drops further clicks on debounced views until the main thread has
    // handled the first one, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on because onInkClicked finds the chosen ink by comparing
        // view identity.
        target.onInkClicked(v);
      }
    });

    view = Utils
        .findRequiredView(source, R.id.ink_red, "method 'onInkClicked'");
    this.inkRedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInkClicked(v);
      }
    });

    view = Utils
        .findRequiredView(source, R.id.ink_blue, "method 'onInkClicked'");
    this.inkBlueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInkClicked(v);
      }
    });

    view = Utils
        .findRequiredView(source, R.id.pen_thin, "method 'onPenClicked'");
    this.penThinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Pen handlers also receive the view, for the same identity match.
        target.onPenClicked(v);
      }
    });

    view = Utils
        .findRequiredView(source, R.id.pen_middle, "method 'onPenClicked'");
    this.penMiddleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPenClicked(v);
      }
    });

    view = Utils
        .findRequiredView(source, R.id.pen_bold, "method 'onPenClicked'");
    this.penBoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPenClicked(v);
      }
    });

    view = Utils
        .findRequiredView(source, R.id.clear, "method 'onClearClicked'");
    this.clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Clear, cancel, save and done handlers take no arguments, so the view is not passed.
        target.onClearClicked();
      }
    });

    view = Utils
        .findRequiredView(source, R.id.text_cancel, "method 'onCancelClicked'");
    this.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClicked();
      }
    });

    view = Utils
        .findRequiredView(source, R.id.text_save, "method 'onSaveClicked'");
    this.saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClicked();
      }
    });

    view = Utils
        .findRequiredView(source, R.id.text_done, "method 'onDoneClicked'");
    this.doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoneClicked();
      }
    });

    // List order sets the index that onCreate uses for defaults. The same views that got ink
    // listeners above are looked up again here with a type check.
    target.inks = Utils
        .listOf(Utils.findRequiredViewAsType(source, R.id.ink_black, "field 'inks'", HandwritingInk.class),
            Utils.findRequiredViewAsType(source, R.id.ink_red, "field 'inks'", HandwritingInk.class),
            Utils.findRequiredViewAsType(source, R.id.ink_blue, "field 'inks'", HandwritingInk.class));

    target.pens = Utils
        .listOf(Utils.findRequiredViewAsType(source, R.id.pen_thin, "field 'pens'", HandwritingPen.class),
            Utils.findRequiredViewAsType(source, R.id.pen_middle, "field 'pens'", HandwritingPen.class),
            Utils.findRequiredViewAsType(source, R.id.pen_bold, "field 'pens'", HandwritingPen.class));
  }

  @Override
  public void unbind() {
    if (this.target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      HandwritingActivity target = this.target;

      // Nulling these fields stops the activity from holding the views after unbinding.
      target.epaper = null;
      target.inks = null;
      target.pens = null;

      // Removing each listener drops the anonymous listener's reference back to the activity.
      this.inkBlackView.setOnClickListener((View.OnClickListener) null);
      this.inkBlackView = null;

      this.inkRedView.setOnClickListener((View.OnClickListener) null);
      this.inkRedView = null;

      this.inkBlueView.setOnClickListener((View.OnClickListener) null);
      this.inkBlueView = null;

      this.penThinView.setOnClickListener((View.OnClickListener) null);
      this.penThinView = null;

      this.penMiddleView.setOnClickListener((View.OnClickListener) null);
      this.penMiddleView = null;

      this.penBoldView.setOnClickListener((View.OnClickListener) null);
      this.penBoldView = null;

      this.clearView.setOnClickListener((View.OnClickListener) null);
      this.clearView = null;

      this.cancelView.setOnClickListener((View.OnClickListener) null);
      this.cancelView = null;

      this.saveView.setOnClickListener((View.OnClickListener) null);
      this.saveView = null;

      this.doneView.setOnClickListener((View.OnClickListener) null);
      this.doneView = null;

      this.target = null;
    }
  }
}
