/*
 * Binds ChangePhoneFragment's annotated fields to its layout and routes view events to its
 * handlers. Text changes in the new-phone and code inputs both call onPhoneChanged. Taps on the
 * get-code view and the Next button go through debounced listeners to onGetCheckCodeClicked and
 * onNextstepClicked. The views that carry listeners, and their watcher objects, are kept in fields
 * so that unbind can remove them. unbind nulls every fragment field and may run only once.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.ui.view.LineViewGroup;

public class ChangePhoneFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. A null value marks the bindings as cleared.
   */
  private ChangePhoneFragment target;

  /**
   * These views and watchers are kept only so that unbind can remove the same listener objects it
   * added.
   */
  private View inputPhoneView;
  private TextWatcher inputPhoneWatcher;
  private View inputCheckCodeView;
  private TextWatcher inputCheckCodeWatcher;
  private View getCheckCodeView;
  private View nextStepView;

  public ChangePhoneFragment_ViewBinding(final ChangePhoneFragment target, View source) {
    this.target = target;

    View view;
    // The old phone field gets no listener, so it is not kept for unbind.
    target.inputOldPhone = Utils.findRequiredViewAsType(source, R.id.input_old_phone, "field 'inputOldPhone'", EditText.class);
    // Fails with an exception naming the field and the method if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.input_phone, "field 'inputPhone' and method 'onPhoneChanged'");
    target.inputPhone = Utils.castView(view, R.id.input_phone, "field 'inputPhone'", EditText.class);
    inputPhoneView = view;
    inputPhoneWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged forwards to the fragment, so the Next state is recomputed on every
        // edit of the new number.
        target.onPhoneChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(inputPhoneWatcher);
    view = Utils.findRequiredView(source, R.id.input_check_code, "field 'inputCheckCode' and method 'onPhoneChanged'");
    target.inputCheckCode = Utils.castView(view, R.id.input_check_code, "field 'inputCheckCode'", EditText.class);
    inputCheckCodeView = view;
    inputCheckCodeWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPhoneChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(inputCheckCodeWatcher);
    view = Utils.findRequiredView(source, R.id.text_get_check_code, "field 'getCheckCodeTextView' and method 'onGetCheckCodeClicked'");
    target.getCheckCodeTextView = Utils.castView(view, R.id.text_get_check_code, "field 'getCheckCodeTextView'", TextView.class);
    getCheckCodeView = view;
    // ButterKnife's debouncing listener ignores a tap that closely follows another debounced tap,
    // so a quick double tap does not request two codes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetCheckCodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'btnNextStep' and method 'onNextstepClicked'");
    target.btnNextStep = Utils.castView(view, R.id.next, "field 'btnNextStep'", Button.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextstepClicked();
      }
    });
    // Bound after the listeners. Like the old-phone input it has no listener, and the fragment
    // hides it when no old number is given.
    target.oldPhoneGroup = Utils.findRequiredViewAsType(source, R.id.old_phone_group, "field 'oldPhoneGroup'", LineViewGroup.class);
  }

  @Override
  public void unbind() {
    ChangePhoneFragment target = this.target;
    // Guards against a second unbind, which would otherwise dereference views that have already
    // been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every fragment field, including oldPhoneGroup. The retained views below then drop the
    // watchers and click listeners that capture the fragment.
    target.inputOldPhone = null;
    target.inputPhone = null;
    target.inputCheckCode = null;
    target.getCheckCodeTextView = null;
    target.btnNextStep = null;
    target.oldPhoneGroup = null;

    ((TextView) inputPhoneView).removeTextChangedListener(inputPhoneWatcher);
    inputPhoneWatcher = null;
    inputPhoneView = null;
    ((TextView) inputCheckCodeView).removeTextChangedListener(inputCheckCodeWatcher);
    inputCheckCodeWatcher = null;
    inputCheckCodeView = null;
    getCheckCodeView.setOnClickListener(null);
    getCheckCodeView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
