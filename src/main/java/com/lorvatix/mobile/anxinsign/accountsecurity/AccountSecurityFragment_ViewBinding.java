/*
 * Binds the account security fragment's layout. For each setting row it looks up the view by id in
 * the given root and stores six of those views in the fragment's AccountSecurityLine fields. Every
 * row also gets a debouncing click listener that calls the matching fragment method. Each found
 * view is kept in a field here as well, because unbind needs it to detach its listener after the
 * fragment's own references are cleared. Build it once with the fragment and its inflated root,
 * then call unbind once; a second call throws.
 */
package com.lorvatix.mobile.anxinsign.accountsecurity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.ui.view.AccountSecurityLine;

public class AccountSecurityFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null check there relies on this to detect a repeated call.
   */
  private AccountSecurityFragment target;

  /**
   * Row views kept only so unbind can remove their listeners. The swipe lock and login password
   * rows have no fragment field, so these fields are the only handles to them.
   */
  private View viewChangePhone;

  private View viewChangeEmail;

  private View viewDeviceProtect;

  private View viewChangeSignPwd;

  private View viewFingerprint;

  private View viewAnxindun;

  private View viewSwipeLock;

  private View viewChangeLoginPwd;

  public AccountSecurityFragment_ViewBinding(final AccountSecurityFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error; castView reports a view of the wrong type the same
    // way.
    view = Utils.findRequiredView(source, R.id.layout_change_phone, "field 'lineChangePhone' and method 'onChangePhone'");
    target.lineChangePhone = Utils.castView(view, R.id.layout_change_phone, "field 'lineChangePhone'", AccountSecurityLine.class);
    viewChangePhone = view;
    // DebouncingOnClickListener drops further clicks until its posted reset runs on the main
    // thread, so a quick double tap starts the flow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onChangePhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_change_email, "field 'lineChangeEmail' and method 'onChangeEmail'");
    target.lineChangeEmail = Utils.castView(view, R.id.layout_change_email, "field 'lineChangeEmail'", AccountSecurityLine.class);
    viewChangeEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onChangeEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_device_protect, "field 'lineDeviceProtect' and method 'onDeviceProtect'");
    target.lineDeviceProtect = Utils.castView(view, R.id.layout_device_protect, "field 'lineDeviceProtect'", AccountSecurityLine.class);
    viewDeviceProtect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDeviceProtect();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_change_sign_pwd, "field 'lineChangeSignPwd' and method 'onChangeSignPwd'");
    target.lineChangeSignPwd = Utils.castView(view, R.id.layout_change_sign_pwd, "field 'lineChangeSignPwd'", AccountSecurityLine.class);
    viewChangeSignPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onChangeSignPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_fingerprint, "field 'lineSetFingerprint' and method 'onSetFingerprint'");
    target.lineSetFingerprint = Utils.castView(view, R.id.layout_fingerprint, "field 'lineSetFingerprint'", AccountSecurityLine.class);
    viewFingerprint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSetFingerprint();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_anxindun, "field 'lineAnxindun' and method 'onSetAnxindun'");
    target.lineAnxindun = Utils.castView(view, R.id.layout_anxindun, "field 'lineAnxindun'", AccountSecurityLine.class);
    viewAnxindun = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSetAnxindun();
      }
    });
    // Swipe lock and login password rows bind only a click method; the fragment keeps no field for
    // them.
    view = Utils.findRequiredView(source, R.id.layout_swipelock, "method 'onSetSwipeLock'");
    viewSwipeLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSetSwipeLock();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_change_login_pwd, "method 'onChangeLoginPwd'");
    viewChangeLoginPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onChangeLoginPwd();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local and the field nulled before any clearing, so a second unbind reaches the
    // IllegalStateException instead of touching released views.
    AccountSecurityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's row references so it holds none of the unbound views.
    target.lineChangePhone = null;
    target.lineChangeEmail = null;
    target.lineDeviceProtect = null;
    target.lineChangeSignPwd = null;
    target.lineSetFingerprint = null;
    target.lineAnxindun = null;

    // Listeners are removed from every stored view, including the two rows without fragment
    // fields, before the references are dropped.
    viewChangePhone.setOnClickListener(null);
    viewChangePhone = null;
    viewChangeEmail.setOnClickListener(null);
    viewChangeEmail = null;
    viewDeviceProtect.setOnClickListener(null);
    viewDeviceProtect = null;
    viewChangeSignPwd.setOnClickListener(null);
    viewChangeSignPwd = null;
    viewFingerprint.setOnClickListener(null);
    viewFingerprint = null;
    viewAnxindun.setOnClickListener(null);
    viewAnxindun = null;
    viewSwipeLock.setOnClickListener(null);
    viewSwipeLock = null;
    viewChangeLoginPwd.setOnClickListener(null);
    viewChangeLoginPwd = null;
  }
}
