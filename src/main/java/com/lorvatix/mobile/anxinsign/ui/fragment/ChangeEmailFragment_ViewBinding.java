/*
 * Connects ChangeEmailFragment's annotated fields and handlers to the views of its inflated
 * layout. The constructor looks up each required view, assigns it to the fragment, adds a
 * TextWatcher to both editable inputs that calls onPhoneChanged on every edit, and sets debounced
 * click listeners for the get-code view and the Next button. Each listened-to view and its watcher
 * are kept so that unbind can detach exactly those instances. unbind then nulls the fragment's
 * fields and may run only once.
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

public class ChangeEmailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. A null value marks the bindings as cleared.
   */
  private ChangeEmailFragment target;

  /**
   * These views and watchers are kept only so that unbind can remove the same listener objects it
   * added.
   */
  private View inputEmailView;
  private TextWatcher inputEmailWatcher;
  private View inputCheckCodeView;
  private TextWatcher inputCheckCodeWatcher;
  private View getCheckCodeView;
  private View nextStepView;

  public ChangeEmailFragment_ViewBinding(final ChangeEmailFragment target, View source) {
    this.target = target;

    View view;
    // The old email field gets no listener, so it is not kept for unbind.
    target.inputOldEmail = Utils.findRequiredViewAsType(source, R.id.input_old_email, "field 'inputOldEmail'", EditText.class);
    // Fails with an exception naming the field and the method if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.input_email, "field 'inputEmail' and method 'onPhoneChanged'");
    target.inputEmail = Utils.castView(view, R.id.input_email, "field 'inputEmail'", EditText.class);
    inputEmailView = view;
    inputEmailWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(inputEmailWatcher);
    view = Utils.findRequiredView(source, R.id.input_verification_code, "field 'inputCheckCode' and method 'onPhoneChanged'");
    target.inputCheckCode = Utils.castView(view, R.id.input_verification_code, "field 'inputCheckCode'", EditText.class);
    inputCheckCodeView = view;
    inputCheckCodeWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Edits to the code field use the same handler, so Next reacts to changes in either input.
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
    view = Utils.findRequiredView(source, R.id.getverification_code, "field 'getCheckCodeTextView' and method 'onGetCheckCodeClicked'");
    target.getCheckCodeTextView = Utils.castView(view, R.id.getverification_code, "field 'getCheckCodeTextView'", TextView.class);
    getCheckCodeView = view;
    // ButterKnife's debouncing listener ignores a tap that closely follows another debounced tap,
    // so a quick double tap does not reach onGetCheckCodeClicked twice.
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
  }

  @Override
  public void unbind() {
    ChangeEmailFragment target = this.target;
    // Guards against a second unbind, which would otherwise dereference views that have already
    // been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the guard trips on any later call.
    this.target = null;

    // Nulls the fragment's view fields so the fragment holds no views after its view is destroyed.
    // The retained views below then drop this binding's watchers and click listeners, which
    // capture the fragment.
    target.inputOldEmail = null;
    target.inputEmail = null;
    target.inputCheckCode = null;
    target.getCheckCodeTextView = null;
    target.btnNextStep = null;

    ((TextView) inputEmailView).removeTextChangedListener(inputEmailWatcher);
    inputEmailWatcher = null;
    inputEmailView = null;
    ((TextView) inputCheckCodeView).removeTextChangedListener(inputCheckCodeWatcher);
    inputCheckCodeWatcher = null;
    inputCheckCodeView = null;
    getCheckCodeView.setOnClickListener(null);
    getCheckCodeView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
