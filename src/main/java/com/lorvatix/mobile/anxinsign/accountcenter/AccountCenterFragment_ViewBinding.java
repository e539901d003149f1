/*
 * Looks up the account center fragment's views by id inside the source view, stores some of them
 * in the fragment's fields, and gives thirteen of them click listeners that each call one handler
 * method on the fragment. The constructor does every lookup and all wiring at once, and stops with
 * an exception at the first required id that is missing or has the wrong type. unbind then
 * reverses that work and may be called only once, because a second call throws.
 */
package com.lorvatix.mobile.anxinsign.accountcenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AccountCenterFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound views and click calls; unbind sets it to null, which is how a
   * second unbind is detected.
   */
  private AccountCenterFragment target;

  /**
   * Each view that gets a click listener is kept in a field here so unbind can detach that
   * listener; several of them, such as the my-info row, are held nowhere else.
   */
  private View textNotAuthenticatedView;

  private View buyingCenterView;

  private View sealView;

  private View myInfoView;

  private View contactsView;

  private View qrcodeView;

  private View certView;

  private View authenticationCenterView;

  private View accountSecurityView;

  private View systemSettingView;

  private View customerServiceView;

  private View aboutView;

  private View safeQuitView;

  public AccountCenterFragment_ViewBinding(final AccountCenterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not a TextView, and the
    // quoted description names the field in that error.
    target.textId = Utils.findRequiredViewAsType(source, R.id.text_id, "field 'textId'", TextView.class);
    target.textAuthenticated = Utils.findRequiredViewAsType(source, R.id.text_authenticated, "field 'textAuthenticated'", TextView.class);
    View view;
    // A view that both fills a field and gets a listener is found once with a description naming
    // both, then cast, so one lookup serves the field and the click handler.
    view = Utils.findRequiredView(source, R.id.text_not_authenticated, "field 'textNotAuthenticated' and method 'onAuthenticateClicked'");
    target.textNotAuthenticated = Utils.castView(view, R.id.text_not_authenticated, "field 'textNotAuthenticated'", TextView.class);
    textNotAuthenticatedView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap reaches onAuthenticateClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthenticateClicked();
      }
    });
    target.imageProfile = Utils.findRequiredViewAsType(source, R.id.image_profile, "field 'imageProfile'", CircleImageView.class);
    // The field textSignableTimes is bound to the view with id text_left_time.
    target.textSignableTimes = Utils.findRequiredViewAsType(source, R.id.text_left_time, "field 'textSignableTimes'", TextView.class);
    // A plain View field needs no cast, so the found view is assigned as it is.
    view = Utils.findRequiredView(source, R.id.layout_buying_center, "field 'viewBuyingCenter' and method 'onBuyingCenterClicked'");
    target.viewBuyingCenter = view;
    buyingCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyingCenterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_seal, "field 'viewSeal' and method 'onSealManagementClicked'");
    target.viewSeal = view;
    sealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSealManagementClicked();
      }
    });
    // From here on the views are click targets only, and the fragment gets no field for them.
    view = Utils.findRequiredView(source, R.id.layout_my_info, "method 'onMyInfoClicked'");
    myInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyInfoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_my_contacts, "method 'onContactsClicked'");
    contactsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_my_qrcode, "method 'onQrcodeClicked'");
    qrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQrcodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_my_cert, "method 'onMyCertClicked'");
    certView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyCertClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_authentication_center, "method 'onAuthenticationCenterClicked'");
    authenticationCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthenticationCenterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_account_security, "method 'onAccountSecurityClicked'");
    accountSecurityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccountSecurityClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_system_setting, "method 'onSystemSettingClicked'");
    systemSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSystemSettingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_customer_service, "method 'onCustomerServiceClicked'");
    customerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCustomerServiceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_about, "method 'onAboutClicked'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_safe_quit, "method 'onSafeQuitClicked'");
    safeQuitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSafeQuitClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field before any clearing makes a second call hit
    // the exception instead of clearing twice.
    AccountCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields keeps it from holding views after unbind.
    target.textId = null;
    target.textAuthenticated = null;
    target.textNotAuthenticated = null;
    target.imageProfile = null;
    target.textSignableTimes = null;
    target.viewBuyingCenter = null;
    target.viewSeal = null;

    // Removing each listener drops the anonymous listener, which holds the fragment, from the
    // view; every one of these fields was set by the constructor, so none is null on the first
    // unbind.
    textNotAuthenticatedView.setOnClickListener(null);
    textNotAuthenticatedView = null;
    buyingCenterView.setOnClickListener(null);
    buyingCenterView = null;
    sealView.setOnClickListener(null);
    sealView = null;
    myInfoView.setOnClickListener(null);
    myInfoView = null;
    contactsView.setOnClickListener(null);
    contactsView = null;
    qrcodeView.setOnClickListener(null);
    qrcodeView = null;
    certView.setOnClickListener(null);
    certView = null;
    authenticationCenterView.setOnClickListener(null);
    authenticationCenterView = null;
    accountSecurityView.setOnClickListener(null);
    accountSecurityView = null;
    systemSettingView.setOnClickListener(null);
    systemSettingView = null;
    customerServiceView.setOnClickListener(null);
    customerServiceView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    safeQuitView.setOnClickListener(null);
    safeQuitView = null;
  }
}
