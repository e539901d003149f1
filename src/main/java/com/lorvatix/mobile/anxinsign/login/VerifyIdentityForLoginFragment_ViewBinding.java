/*
 * Binds the verification fragment's hint text, verify button and human review text. It attaches
 * debounced click listeners to the two clickable views, which call onVerifyIdentityClicked and
 * onVerifyByHumanClicked. unbind clears the three fields and both listeners, and a second call
 * throws IllegalStateException.
 */
package com.lorvatix.mobile.anxinsign.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class VerifyIdentityForLoginFragment_ViewBinding implements Unbinder {
  private VerifyIdentityForLoginFragment target;

  /**
   * Kept only so unbind can remove the listeners attached to these two views.
   */
  private View verifyIdentityView;
  private View verifyByHumanView;

  public VerifyIdentityForLoginFragment_ViewBinding(final VerifyIdentityForLoginFragment target,
      View source) {
    this.target = target;

    View view;
    target.verifyTextView = Utils.findRequiredViewAsType(source, R.id.verify_text, "field 'verifyTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.verify_identidy, "field 'verifyIdentityBtn' and method 'onVerifyIdentityClicked'");
    target.verifyIdentityBtn = Utils.castView(view, R.id.verify_identidy, "field 'verifyIdentityBtn'", Button.class);
    verifyIdentityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVerifyIdentityClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.verify_identidy_by_human_review, "field 'verifyByHumanBtn' and method 'onVerifyByHumanClicked'");
    // The human review view is bound as a TextView but still takes a click listener, as any View
    // can.
    target.verifyByHumanBtn = Utils.castView(view, R.id.verify_identidy_by_human_review, "field 'verifyByHumanBtn'", TextView.class);
    verifyByHumanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVerifyByHumanClicked();
      }
    });
  }

  @Override
  public void unbind() {
    VerifyIdentityForLoginFragment target = this.target;
    // Nulling this.target before clearing anything else is what makes a repeated unbind
    // detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verifyTextView = null;
    target.verifyIdentityBtn = null;
    target.verifyByHumanBtn = null;

    verifyIdentityView.setOnClickListener(null);
    verifyIdentityView = null;
    verifyByHumanView.setOnClickListener(null);
    verifyByHumanView = null;
  }
}
