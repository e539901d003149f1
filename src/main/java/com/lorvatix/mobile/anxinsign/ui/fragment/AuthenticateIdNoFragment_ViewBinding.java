/*
 * Binds the ID number field and the next button of the layout to AuthenticateIdNoFragment. Text
 * changes in the field call onIdNoChanged, and clicks on the button call onAuthClicked. The bound
 * views and the watcher are stored so that unbind can remove exactly those listeners and clear the
 * fragment's fields. unbind may run only once.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class AuthenticateIdNoFragment_ViewBinding implements Unbinder {
  private AuthenticateIdNoFragment target;

  private TextWatcher inputIdNoWatcher;
  private View inputIdNoView;

  private View nextView;

  public AuthenticateIdNoFragment_ViewBinding(final AuthenticateIdNoFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.input_id_no, "field 'inputIdNo' and method 'onIdNoChanged'");
    target.inputIdNo = Utils.castView(view, R.id.input_id_no, "field 'inputIdNo'", EditText.class);
    inputIdNoView = view;
    // Only onTextChanged reacts; each edit checks again whether the next button may be enabled.
    inputIdNoWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onIdNoChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(inputIdNoWatcher);

    view = Utils.findRequiredView(source, R.id.btn_next, "field 'viewNext' and method 'onAuthClicked'");
    // Stored as a plain View, so no cast or type check is made for the next button.
    target.viewNext = view;
    nextView = view;
    // Debounced, so a quick double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the fragment's fields be cleared after the target field is nulled.
    AuthenticateIdNoFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.inputIdNo = null;
    target.viewNext = null;

    ((TextView) inputIdNoView).removeTextChangedListener(inputIdNoWatcher);
    inputIdNoWatcher = null;
    inputIdNoView = null;

    // Detaching the listeners drops the references between the views and the fragment.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
