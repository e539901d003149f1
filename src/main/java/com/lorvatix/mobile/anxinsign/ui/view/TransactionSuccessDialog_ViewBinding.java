/*
 * Fills TransactionSuccessDialog.messageTextView from the view with id dialog_message, and sets it
 * back to null on unbind. A second unbind throws.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class TransactionSuccessDialog_ViewBinding implements Unbinder {
    private TransactionSuccessDialog target;

    public TransactionSuccessDialog_ViewBinding(TransactionSuccessDialog target,
                                                View source) {
        this.target = target;

        // Throws, naming messageTextView, if source lacks the id or the view found is not a
        // TextView.
        target.messageTextView = Utils.findRequiredViewAsType(source, R.id.dialog_message,
                "field 'messageTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        TransactionSuccessDialog target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageTextView = null;
    }
}
