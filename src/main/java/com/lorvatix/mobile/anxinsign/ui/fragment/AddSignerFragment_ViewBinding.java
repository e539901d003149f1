/*
 * Connects the add-signer layout to AddSignerFragment. It looks up each required view, stores the
 * typed views in the fragment's fields, and wires clicks and text changes to the fragment's
 * methods. The constructor binds everything in one pass; unbind reverses it and may run only once.
 * The watcher and view fields are kept so that the exact listener instances can be removed later.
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

public class AddSignerFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind treats null here as a second call.
   */
  private AddSignerFragment target;

  private View btnAddSignerView;

  private TextWatcher inputNameWatcher;
  private View inputNameView;

  private TextWatcher inputIdNoWatcher;
  private View inputIdNoView;

  private View idTypeLayout;

  public AddSignerFragment_ViewBinding(final AddSignerFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time if the layout lacks this id, and the description string
    // is used in its error.
    view = Utils.findRequiredView(source, R.id.btn_add_signer, "field 'btnAddSigner' and method 'addSigner'");
    target.btnAddSigner = Utils.castView(view, R.id.btn_add_signer, "field 'btnAddSigner'", Button.class);
    btnAddSignerView = view;
    // A debounced click listener, so a rapid second tap does not call addSigner twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addSigner();
      }
    });

    view = Utils.findRequiredView(source, R.id.input_name, "field 'inputName' and method 'checkTextChanged'");
    target.inputName = Utils.castView(view, R.id.input_name, "field 'inputName'", EditText.class);
    inputNameView = view;
    // Only onTextChanged reacts; each edit to the name checks again whether the add button may be
    // enabled.
    inputNameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.checkTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(inputNameWatcher);

    // The label view is only written by the fragment, so it needs no listener.
    target.textIdType = Utils.findRequiredViewAsType(source, R.id.text_id_type, "field 'textIdType'", TextView.class);

    view = Utils.findRequiredView(source, R.id.input_id_no, "field 'inputIdNo' and method 'checkTextChanged'");
    target.inputIdNo = Utils.castView(view, R.id.input_id_no, "field 'inputIdNo'", EditText.class);
    inputIdNoView = view;
    inputIdNoWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.checkTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(inputIdNoWatcher);

    // The type row has no field in the fragment; only its click is bound, to onShowTypeList.
    view = Utils.findRequiredView(source, R.id.layout_id_type, "method 'onShowTypeList'");
    idTypeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowTypeList();
      }
    });
  }

  @Override
  public void unbind() {
    AddSignerFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is copied to a local first, so its fields can still be cleared after this field
    // is nulled.
    this.target = null;

    target.btnAddSigner = null;
    target.inputName = null;
    target.textIdType = null;
    target.inputIdNo = null;

    // Listeners are detached and all references dropped, so neither views nor fragment keep the
    // other alive; each text watcher is removed by the same instance that was added.
    btnAddSignerView.setOnClickListener(null);
    btnAddSignerView = null;

    ((TextView) inputNameView).removeTextChangedListener(inputNameWatcher);
    inputNameWatcher = null;
    inputNameView = null;

    ((TextView) inputIdNoView).removeTextChangedListener(inputIdNoWatcher);
    inputIdNoWatcher = null;
    inputIdNoView = null;

    idTypeLayout.setOnClickListener(null);
    idTypeLayout = null;
  }
}
