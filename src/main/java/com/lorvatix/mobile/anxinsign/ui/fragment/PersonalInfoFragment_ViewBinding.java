/*
 * Binds PersonalInfoFragment's two EditTexts and its Next button by id, fills the fragment's
 * fields, and wires listeners to the fragment's handlers. Each text field gets its own TextWatcher
 * that calls onIdNoChanged from onTextChanged, and the button gets a debounced click listener that
 * calls onNextClicked. Each view is kept together with its listener so unbind can detach exactly
 * those instances. unbind may run only once; a second call throws.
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

public class PersonalInfoFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled first in unbind; a null value marks the bindings as
     * already cleared.
     */
    private PersonalInfoFragment target;

    /**
     * The view and its watcher are stored as a pair because removeTextChangedListener needs the
     * same watcher instance that was added.
     */
    private View realNameView;
    private TextWatcher realNameWatcher;

    private View idNoView;
    private TextWatcher idNoWatcher;

    private View nextView;


    public PersonalInfoFragment_ViewBinding(PersonalInfoFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the layout lacks this id, so a
        // missing view shows up at bind time.
        view = Utils.findRequiredView(source, R.id.input_real_name, "field 'inputRealName' and method 'onIdNoChanged'");
        target.inputRealName = Utils.castView(view, R.id.input_real_name, "field 'inputRealName'", EditText.class);
        realNameView = view;
        realNameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including programmatic setText, so the fragment's prefill in
                // onCreateView also re-evaluates the Next button.
                target.onIdNoChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        ((TextView) view).addTextChangedListener(realNameWatcher);

        view = Utils.findRequiredView(source, R.id.input_id_no, "field 'inputIdNo' and method 'onIdNoChanged'");
        target.inputIdNo = Utils.castView(view, R.id.input_id_no, "field 'inputIdNo'", EditText.class);
        idNoView = view;
        idNoWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both fields call the same handler, because the enabled state depends on the two
                // lengths together.
                target.onIdNoChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        ((TextView) view).addTextChangedListener(idNoWatcher);

        view = Utils.findRequiredView(source, R.id.btn_next, "field 'viewNext' and method 'onNextClicked'");
        // Stored as a plain View with no cast, since the fragment only enables it and listens for
        // clicks.
        target.viewNext = view;
        nextView = view;
        // The debouncing listener suppresses rapid repeat clicks, so one burst of taps submits at
        // most once per debounce window.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PersonalInfoFragment target = this.target;
        // Guards against a second unbind, which would otherwise try to remove listeners from views
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields keeps it from holding views of a destroyed hierarchy.
        target.inputRealName = null;
        target.inputIdNo = null;
        target.viewNext = null;

        ((TextView) realNameView).removeTextChangedListener(realNameWatcher);
        realNameWatcher = null;
        realNameView = null;

        ((TextView) idNoView).removeTextChangedListener(idNoWatcher);
        idNoWatcher = null;
        idNoView = null;

        // Removes the click listener so the button no longer calls back into the fragment.
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
