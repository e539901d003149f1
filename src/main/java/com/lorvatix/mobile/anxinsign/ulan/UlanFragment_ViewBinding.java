/*
 * Links `UlanFragment`'s layout to its fields and handlers. The constructor looks up each required
 * view, stores it on the target, and wires the password text watcher and the two click listeners.
 * `unbind()` reverses this: it nulls the target's view fields, detaches every listener and
 * watcher, and may run only once per binding.
 */
package com.lorvatix.mobile.anxinsign.ulan;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class UlanFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by `unbind()`, so a second `unbind()` finds null and throws
   * `IllegalStateException`.
   */
  private UlanFragment target;

  private View doneView;

  private TextWatcher inputPwdTextWatcher;

  private View forgetPwdView;

  private View inputPwdView;

  public UlanFragment_ViewBinding(final UlanFragment target, View source) {
    this.target = target;

    View view;
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.viewUlan = Utils.findRequiredView(source, R.id.image_ulan, "field 'viewUlan'");
    target.textHint = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'textHint'", TextView.class);
    // Kept in `inputPwdView` as well, so `unbind()` can still remove the watcher after the
    // target's field is cleared.
    view = Utils.findRequiredView(source, R.id.input_pwd, "field 'inputPwd' and method 'checkPwdInputed'");
    target.inputPwd = Utils.castView(view, R.id.input_pwd, "field 'inputPwd'", EditText.class);
    inputPwdView = view;
    // Only `onTextChanged` forwards to the fragment, so the done button is re-checked after every
    // edit; the other two callbacks do nothing.
    inputPwdTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.checkPwdInputed();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(inputPwdTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'viewDone' and method 'onDoneClicked'");
    target.viewDone = view;
    doneView = view;
    // The debouncing listener runs `doClick`, which calls `onDoneClicked` on the bound fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDoneClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_forget_pwd, "field 'viewForgetPwd' and method 'onForgetPwdClicked'");
    target.viewForgetPwd = view;
    forgetPwdView = view;
    // Same wiring for the forget-password view, which only opens a tips dialog in the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onForgetPwdClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UlanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.viewUlan = null;
    target.textHint = null;
    target.inputPwd = null;
    target.viewDone = null;
    target.viewForgetPwd = null;

    ((TextView) inputPwdView).removeTextChangedListener(inputPwdTextWatcher);
    inputPwdTextWatcher = null;
    inputPwdView = null;
    doneView.setOnClickListener(null);
    doneView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
  }
}
