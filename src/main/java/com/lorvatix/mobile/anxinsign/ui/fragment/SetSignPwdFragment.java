/*
 * Collects a sign password by having the user enter it twice in two grid secure-input fields and
 * submits it once both entries match. Only one field is visible at a time. A single delegator
 * drives the flow: finishing the first field switches to the second, and finishing the second
 * compares the two. A mismatch clears both fields and shows a tip. On a match, submitSignPwd
 * encrypts the input, sends it through the injected SignPasswordAction using the ServiceProvider's
 * schedulers, and reports the result to the host activity, which must implement SignPwdListener.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Flowable;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.request.BaseOperation;
import com.lorvatix.mobile.anxinsign.request.SignPasswordAction;
import com.lorvatix.mobile.anxinsign.ui.view.TipTextView;
import com.lorvatix.mobile.anxinsign.util.FragmentCallbacks;
import com.lorvatix.mobile.anxinsign.util.RxUtils;
import com.lorvatix.mobile.anxinsign.util.SipEditConfig;
import com.lorvatix.mobile.anxinsign.util.encrypt.Encryptor;
import com.lorvatix.mobile.anxinsign.util.log.Logger;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;
import com.lorvatix.mobile.ulantoolkit.common.CodeException;
import com.lorvatix.mobile.sipedit.grid.GridSipEditStateType;
import com.lorvatix.mobile.sipedit.grid.GridSipEditText;
import com.lorvatix.mobile.sipedit.grid.GridSipEditTextDelegator;

import javax.inject.Inject;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

/**
 * Contains GridSipEditTexts to let the user set a sign password
 */
public class SetSignPwdFragment extends Fragment {
  /**
   * Bundle key for the server random; newInstance writes it and onCreate reads it back.
   */
  private static final String ARG_SERVER_RANDOM = "ARG_SERVER_RANDOM";

  /**
   * Set by AndroidSupportInjection in onCreate and used only inside the submission chain, so they
   * are set before any submission starts.
   */
  @Inject Encryptor pwdEncryptor;
  @Inject ServiceProvider signParams;
  @Inject SignPasswordAction signRequester;

  /**
   * Host activity cast in onAttach and cleared in onDetach; submitSignPwd checks it for null
   * before it builds the chain.
   */
  private SignPwdListener listener;
  private FragmentCallbacks progressHelper;
  private Unbinder unbinder;
  /**
   * Holds the pending submission; onPause clears it, which disposes the stream so its callbacks
   * stop once the fragment pauses.
   */
  private CompositeDisposable disposables = new CompositeDisposable();

  //params
  private String serverRandom;
  //views
  @BindView(R.id.setsignpwd_pwd_first) GridSipEditText pwdFirstEditText;
  @BindView(R.id.setsignpwd_pwd_second) GridSipEditText pwdSecondEditText;
  @BindView(R.id.setsignpwd_hint) TextView hintTextView;
  @BindView(R.id.tiptextview) TipTextView tipTextView;

  /**
   * Puts the server random in the arguments bundle so the framework can restore it when it
   * recreates the fragment.
   */
  public static SetSignPwdFragment newInstance(String serverRandom) {
    SetSignPwdFragment fragment = new SetSignPwdFragment();
    Bundle args = new Bundle();
    args.putString(ARG_SERVER_RANDOM, serverRandom);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    try {
      listener = (SignPwdListener) context;
    } catch (ClassCastException e) {
      // A host that does not implement SignPwdListener fails here, naming the context, instead of
      // failing later at callback time.
      throw new ClassCastException(context.toString() + " must implement Listener");
    }
  }

  @Override public void onDetach() {
    super.onDetach();
    listener = null;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Injection runs before super.onCreate so the injected fields are ready. progressHelper is
    // built here because onCreateView sets its title.
    dagger.android.support.AndroidSupportInjection.inject(this);
    progressHelper = new FragmentCallbacks(this);
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // A missing key yields an empty string; with no arguments at all serverRandom stays null.
      serverRandom = getArguments().getString(ARG_SERVER_RANDOM, "");
    }
  }

  /**
   * onSignPwdSet follows a successful request; onSignPwdError receives any failure in the chain,
   * encryption included.
   */
  public interface SignPwdListener {
    void onSignPwdSet();

    void onSignPwdError(Throwable throwable);
  }

  /**
   * Shared by both fields; it tells them apart by reference comparison with the bound views.
   */
  private final GridSipEditTextDelegator delegator = new SipEditConfig.GridSipEditAdapter() {
    @Override public void onInputComplete(GridSipEditText editText) {
      editText.hideSecurityKeyBoard();
      if (editText == pwdFirstEditText) {
        // First entry done: show the second field empty and focused. The first field is hidden but
        // not cleared, so its input is still there for the comparison.
        hintTextView.setText(R.string.input_sign_pwd_again);
        pwdFirstEditText.setVisibility(View.GONE);
        pwdSecondEditText.setVisibility(View.VISIBLE);
        pwdSecondEditText.clear();
        pwdSecondEditText.requestFocus();
      }

      if (editText == pwdSecondEditText) {
        try {
          // A CodeException from inputEqualsWith is only logged, with its code in hex, and both
          // fields stay as they are.
          if (editText.inputEqualsWith(pwdFirstEditText)) {
            //input twice same, submit the sign pwd
            submitSignPwd();
          } else {
            // Mismatch: show the tip, then clear both fields and return to the first, so the user
            // repeats both entries.
            tipTextView.show();
            hintTextView.setText(R.string.setsignpwd_hint);
            pwdSecondEditText.setVisibility(View.GONE);
            pwdFirstEditText.setVisibility(View.VISIBLE);
            pwdFirstEditText.clear();
            pwdSecondEditText.clear();
            pwdFirstEditText.requestFocus();
          }
        } catch (CodeException e) {
          Logger.error(SetSignPwdFragment.class,
                       "GridSip error: " + Integer.toHexString(e.getCode()));
        }
      }
    }

    // Any change in input length hides the mismatch tip left by a failed confirmation.
    @Override public void onTextSizeChange(GridSipEditStateType editStateType) {
      if (tipTextView.isShown()) {
        tipTextView.hide();
      }
    }
  };

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                          Bundle savedInstanceState) {
    progressHelper.setTitleRes(R.string.set_sign_password);
    View view = inflater.inflate(R.layout.fragment_set_sign_pwd, container, false);
    unbinder = ButterKnife.bind(this, view);

    SipEditConfig.applyNumberGridStyle(pwdFirstEditText);
    SipEditConfig.applyNumberGridStyle(pwdSecondEditText);
    // Both fields get the same style and server random, so the two entries are set up alike before
    // they are compared.
    pwdFirstEditText.setServerRandom(serverRandom);
    pwdSecondEditText.setServerRandom(serverRandom);
    pwdFirstEditText.setGridSipEditTextDelegator(delegator);
    pwdSecondEditText.setGridSipEditTextDelegator(delegator);
    return view;
  }

  @Override public void onResume() {
    super.onResume();
    // Focus goes to whichever field is showing, so resuming during confirmation stays on the
    // second step.
    if (pwdFirstEditText.getVisibility() == View.VISIBLE) {
      pwdFirstEditText.requestFocus();
    } else if (pwdSecondEditText.getVisibility() == View.VISIBLE) {
      pwdSecondEditText.requestFocus();
    }
  }

  @Override public void onPause() {
    super.onPause();
    // clear, unlike dispose, leaves the container usable, so a later submitSignPwd after resume
    // can still add to it.
    disposables.clear();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  private void submitSignPwd() {
    // Nothing is submitted if listener is null or isAdded() is false.
    if (listener == null || !isAdded()) return;

    // Encrypts the second field, turns the result into the sign-password request and shows a toast
    // on subscribe. doFinally hides progress on success, error or cancellation by onPause.
    disposables.add(
        Flowable.fromCallable(this::getSecondPwd)
           .flatMap((io.reactivex.functions.Function<String, Publisher<BaseOperation.EmptyResponse>>) this::requestSignCert)
           .compose(RxUtils.applySchedulers(signParams.getKeyService(),
                                      signParams.getNetworkService()))
           .doOnSubscribe(this::showSigning)
           .doFinally((io.reactivex.functions.Action) progressHelper::hideProgress)
           .subscribe((io.reactivex.functions.Consumer<BaseOperation.EmptyResponse>) this::onSignSuccess, this::onSignError)
    );
  }

  private String getSecondPwd() throws Exception {
    // Only the second field is encrypted; it equals the first because submission happens only
    // after a match.
    return pwdEncryptor.encryptSipText(pwdSecondEditText);
  }

  private Publisher<BaseOperation.EmptyResponse> requestSignCert(String encryptPwd)
      throws Exception {
    return signRequester.execute(new SignPasswordAction.SignPasswordParams(encryptPwd));
  }

  private void showSigning(Subscription subscription) throws Exception {
    progressHelper.showToastRes(R.string.seting_sign_pwd);
  }

  private void onSignSuccess(BaseOperation.EmptyResponse response) throws Exception {
    // Uses listener without a null check and relies on onPause disposing the stream before
    // onDetach nulls the listener.
    listener.onSignPwdSet();
  }

  private void onSignError(Throwable throwable) throws Exception {
    listener.onSignPwdError(throwable);
  }
}
