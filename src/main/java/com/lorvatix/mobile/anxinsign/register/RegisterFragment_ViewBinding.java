/*
 * Wires RegisterFragment's view fields and handlers to the views in its inflated layout, and
 * undoes that wiring in unbind. The constructor looks up each view by id, stores it in the
 * fragment's field, and attaches listeners that call the fragment's handlers. It keeps the views
 * and watchers it attached so unbind can detach exactly those. unbind must run only once, and
 * after it the fragment's view fields are null.
 */
package com.lorvatix.mobile.anxinsign.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  /**
   * The views and watchers are kept because removeTextChangedListener needs the same watcher
   * instance that was added.
   */
  private View phoneView;
  private TextWatcher phoneWatcher;
  private View checkCodeView;
  private TextWatcher checkCodeWatcher;
  private View agreeView;
  private View getCodeView;
  private View nextView;

  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.input_phone, "field 'inputPhone' and method 'onPhoneChanged'");
    target.inputPhone = Utils.castView(view, R.id.input_phone, "field 'inputPhone'", EditText.class);
    phoneView = view;
    phoneWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(phoneWatcher);
    // The code field shares the phone field's handler, so editing either field re-evaluates the
    // Next button.
    view = Utils.findRequiredView(source, R.id.input_check_code, "field 'inputCheckCode' and method 'onPhoneChanged'");
    target.inputCheckCode = Utils.castView(view, R.id.input_check_code, "field 'inputCheckCode'", EditText.class);
    checkCodeView = view;
    checkCodeWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(checkCodeWatcher);
    view = Utils.findRequiredView(source, R.id.register_check, "field 'registerCheckBox' and method 'onAgreeChecked'");
    target.registerCheckBox = Utils.castView(view, R.id.register_check, "field 'registerCheckBox'", CheckBox.class);
    agreeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onAgreeChecked();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_get_check_code, "field 'getCheckCodeTextView' and method 'onGetCheckCodeClicked'");
    target.getCheckCodeTextView = Utils.castView(view, R.id.text_get_check_code, "field 'getCheckCodeTextView'", TextView.class);
    getCodeView = view;
    // The debouncing listener suppresses rapid repeated taps, so one burst of taps sends one code
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onGetCheckCodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'btnNextStep' and method 'onNextstepClicked'");
    target.btnNextStep = Utils.castView(view, R.id.next, "field 'btnNextStep'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNextstepClicked();
      }
    });
    // The agreement text gets no listener here; onCreateView sets up its clickable spans.
    target.agreementTextView = Utils.findRequiredViewAsType(source, R.id.register_agreement, "field 'agreementTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's view fields so it holds no views after its view is gone; reading them
    // afterwards gives null.
    target.inputPhone = null;
    target.inputCheckCode = null;
    target.registerCheckBox = null;
    target.getCheckCodeTextView = null;
    target.btnNextStep = null;
    target.agreementTextView = null;

    ((TextView) phoneView).removeTextChangedListener(phoneWatcher);
    phoneWatcher = null;
    phoneView = null;
    ((TextView) checkCodeView).removeTextChangedListener(checkCodeWatcher);
    checkCodeWatcher = null;
    checkCodeView = null;
    ((CompoundButton) agreeView).setOnCheckedChangeListener(null);
    agreeView = null;
    // Click listeners are removed so the views stop holding the fragment through the anonymous
    // listeners.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
