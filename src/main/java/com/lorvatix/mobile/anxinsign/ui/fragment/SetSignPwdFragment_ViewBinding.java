/*
 * Assigns SetSignPwdFragment's four view fields from the layout passed to ButterKnife.bind, and
 * nulls them again in unbind, which the fragment calls from onDestroyView. The constructor looks
 * up each view by id and checks its type.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.ui.view.TipTextView;
import com.lorvatix.mobile.sipedit.grid.GridSipEditText;

public class SetSignPwdFragment_ViewBinding implements Unbinder {
  private SetSignPwdFragment target;

  public SetSignPwdFragment_ViewBinding(SetSignPwdFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and its
    // message names the field.
    target.pwdFirstEditText =
        Utils.findRequiredViewAsType(source, R.id.setsignpwd_pwd_first, "field 'pwdFirstEditText'",
                                     GridSipEditText.class);
    target.pwdSecondEditText = Utils.findRequiredViewAsType(source, R.id.setsignpwd_pwd_second,
                                                            "field 'pwdSecondEditText'",
                                                            GridSipEditText.class);
    target.hintTextView =
        Utils.findRequiredViewAsType(source, R.id.setsignpwd_hint, "field 'hintTextView'",
                                     TextView.class);
    target.tipTextView =
        Utils.findRequiredViewAsType(source, R.id.tiptextview, "field 'tipTextView'",
                                     TipTextView.class);
  }

  @Override public void unbind() {
    SetSignPwdFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwdFirstEditText = null;
    target.pwdSecondEditText = null;
    target.hintTextView = null;
    target.tipTextView = null;
  }
}
