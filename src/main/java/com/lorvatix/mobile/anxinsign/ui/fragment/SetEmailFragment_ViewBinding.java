/*
 * Wires SetEmailFragment's fields and handlers to the inflated view, and undoes that wiring on
 * unbind. The constructor looks up each required view and casts it into the matching fragment
 * field. It attaches a text watcher to both input fields and a debouncing click listener to the
 * code link and the next button. It also keeps its own references to those views and watchers, so
 * unbind can clear the fragment fields first and still detach every listener afterwards.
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

public class SetEmailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null as the marker that the bindings were
   * already cleared.
   */
  private SetEmailFragment target;

  /**
   * Saved separately from the fragment field, so the watcher can still be removed after that field
   * is nulled.
   */
  private View inputEmailView;
  private TextWatcher inputEmailViewTextWatcher;
  private View getCodeView;
  private View inputCheckCodeView;
  private TextWatcher inputCheckCodeViewTextWatcher;
  private View nextView;

  public SetEmailFragment_ViewBinding(final SetEmailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with a message naming the field and method, when the layout lacks
    // this id; castView throws if the view is not an EditText.
    view = Utils.findRequiredView(source, R.id.input_email, "field 'inputEmail' and method 'onPhoneChanged'");
    target.inputEmail = Utils.castView(view, R.id.input_email, "field 'inputEmail'", EditText.class);
    inputEmailView = view;
    inputEmailViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPhoneChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(inputEmailViewTextWatcher);
    view = Utils.findRequiredView(source, R.id.input_verification_code, "field 'inputCheckCode' and method 'onPhoneChanged'");
    target.inputCheckCode = Utils.castView(view, R.id.input_verification_code, "field 'inputCheckCode'", EditText.class);
    inputCheckCodeView = view;
    // Same watcher shape as the email field and routed to the same handler, so both inputs drive
    // one button check.
    inputCheckCodeViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPhoneChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(inputCheckCodeViewTextWatcher);
    view = Utils.findRequiredView(source, R.id.getverification_code, "field 'getCheckCodeTextView' and method 'onGetCheckCodeClicked'");
    target.getCheckCodeTextView = Utils.castView(view, R.id.getverification_code, "field 'getCheckCodeTextView'", TextView.class);
    getCodeView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so a quick burst of taps triggers
    // one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetCheckCodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'btnNextStep' and method 'onNextstepClicked'");
    target.btnNextStep = Utils.castView(view, R.id.next, "field 'btnNextStep'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextstepClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SetEmailFragment target = this.target;
    // A second unbind call throws here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment fields are nulled first; the listener removal below relies on the saved view
    // references, not on these fields.
    target.inputEmail = null;
    target.inputCheckCode = null;
    target.getCheckCodeTextView = null;
    target.btnNextStep = null;

    ((TextView) inputEmailView).removeTextChangedListener(inputEmailViewTextWatcher);
    inputEmailViewTextWatcher = null;
    inputEmailView = null;
    ((TextView) inputCheckCodeView).removeTextChangedListener(inputCheckCodeViewTextWatcher);
    inputCheckCodeViewTextWatcher = null;
    inputCheckCodeView = null;
    // Clearing the click listeners stops the old views from calling handlers on a fragment whose
    // views are gone.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
