/*
 * Shows a centered, untitled fingerprint prompt and starts one authentication attempt through
 * FingerprintManagerCompat when it resumes with a freshly created view on API 23 or newer. The
 * attempt's callbacks arrive on the main-looper handler, update the hint through setState, and
 * report to the host Context, which onAttach casts to FingerprintListener. The dialog closes after
 * success, after a system error, or after stopAuthentication cancels the signal. In that last case
 * the close runs through timeoutRunnable, posted 500 ms ahead. The handler, cancellationSignal and
 * timeoutRunnable are shared state, and each of the four callbacks removes any pending timeout
 * before acting.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.os.CancellationSignal;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.util.log.Logger;

/**
 * Fingerprint prompt that the host context drives through FingerprintListener. The hint text
 * follows VerifyState, and the dialog closes via dismissAllowingStateLoss() after success, an error, or the timeout.
 */
public class FingerprintDialog extends DialogFragment {
    /**
     * Logger.debug and Logger.error receive this Class object as their tag, not a string.
     */
    public static final Class<?> TAG = FingerprintDialog.class;

    private FingerprintManagerCompat fingerprintManager;
    /**
     * Set by startAuthentication and cleared only by stopAuthentication, so a second stop call
     * finds null and skips the cancel.
     */
    private CancellationSignal cancellationSignal;
    /**
     * Stays null unless the host calls setCryptoObject before onResume starts the attempt;
     * whatever it holds at that moment is what authenticate receives.
     */
    private FingerprintManagerCompat.CryptoObject cryptoObject;
    private TextView hintView;

    /**
     * The timeout and the authentication callbacks share this one looper, so they never run at the
     * same time as each other.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null before onAttach and after onDetach; every use checks for null, so a callback arriving
     * after detach reaches no listener.
     */
    private FingerprintListener listener;

    public static FingerprintDialog newInstance() {
        FingerprintDialog fingerprintDialog = new FingerprintDialog();
        return fingerprintDialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host Context itself, not a parent fragment, must implement FingerprintListener;
            // otherwise attaching fails with the rethrown ClassCastException.
            listener = (FingerprintListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window mWindow = dialog.getWindow();
        if (mWindow != null) {
            mWindow.setGravity(Gravity.CENTER);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fingerprintManager = FingerprintManagerCompat.from(getContext().getApplicationContext());
        // Reset on every view creation so onResume, which only starts from BEFOREVERTIFY, begins a
        // new attempt; the field is assigned directly because hintView is not inflated yet and
        // setState would dereference it.
        state = VerifyState.BEFOREVERTIFY;
        // requestWindowFeature only takes effect before the dialog's content view is set, which is
        // why it runs here rather than after the view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        View v = inflater.inflate(R.layout.dialog_finger, container, false);
        TextView btn = (TextView) v.findViewById(R.id.dialog_finger_dismiss);
        hintView = (TextView) v.findViewById(R.id.dialog_finger_hint);
        // The dismiss button does not close the dialog directly; it stops authentication, and the
        // close then follows from the timeout or an error callback.
        btn.setOnClickListener(view -> onDismissClicked(view));
        return v;
    }

    private void onDismissClicked(View view) {
        stopAuthentication();
    }

    public static enum VerifyState {
        /**
         * ONVERTIFY has no branch in setState, so entering it changes only the field and leaves
         * whatever hint text is showing.
         */
        BEFOREVERTIFY, ONVERTIFY, VERTIFYSUCCESS, VERTIFYFAIL, VERTIFYERROR
    }

    private VerifyState state;

    /**
     * Public so the host can drive the hint, but hintView must exist: calling this before
     * onCreateView throws NullPointerException. Example: setState(VERTIFYFAIL) paints the fail
     * string red, and a later VERTIFYSUCCESS repaints the hint black.
     */
    public void setState(VerifyState state) {
        this.state = state;

        switch (state) {
            case BEFOREVERTIFY:
                hintView.setTextColor(Color.BLACK);
                hintView.setText(R.string.please_vertify_finger);
                break;
            case VERTIFYSUCCESS:
                hintView.setTextColor(Color.BLACK);
                hintView.setText(R.string.finger_vertify_success);
                break;
            case VERTIFYFAIL:
                hintView.setTextColor(Color.RED);
                hintView.setText(R.string.vertify_finger_fail);
                break;
            case VERTIFYERROR:
                hintView.setTextColor(Color.RED);
                hintView.setText(R.string.vertify_finger_error);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: pausing mid-scan leaves state at ONVERTIFY, so the following resume does not
        // restart; below API 23 nothing starts at all, and the dismiss button or a pause closes
        // the dialog through the timeout.
        if (state == VerifyState.BEFOREVERTIFY && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            startAuthentication();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here also posts the timeout. Unless an error callback removes it first, the
        // listener gets onError and dismissAllowingStateLoss() runs about 500 ms later.
        stopAuthentication();
    }

    private void startAuthentication() {
        // Moving off BEFOREVERTIFY first keeps a later onResume from starting a second attempt.
        setState(VerifyState.ONVERTIFY);
        // A fresh signal per attempt, because a cancelled CancellationSignal stays cancelled.
        cancellationSignal = new CancellationSignal();
        // Callbacks are delivered through the main-looper handler, so touching hintView and
        // calling dismissAllowingStateLoss() inside them happens on the UI thread.
        fingerprintManager.authenticate(cryptoObject, 0,
                cancellationSignal, new FingerprintManagerCompat.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                        Logger.debug(TAG, "onAuthenticationSucceeded");
                        // Removing the pending timeout stops the listener from also receiving the
                        // cancel error after success.
                        handler.removeCallbacks(timeoutRunnable);
                        setState(VerifyState.VERTIFYSUCCESS);
                        if (listener != null) {
                            listener.onSucceeded();
                        }
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        Logger.debug(TAG, "onAuthenticationFailed");
                        // A failed read keeps the attempt active, so the user can retry while the
                        // dialog stays open with the red fail hint.
                        handler.removeCallbacks(timeoutRunnable);
                        setState(VerifyState.VERTIFYFAIL);
                    }

                    @Override
                    public void onAuthenticationError(int errMsgId, CharSequence errString) {
                        Logger.error(TAG, "onAuthenticationError: " + errMsgId + " " + errString);
                        handler.removeCallbacks(timeoutRunnable);
                        setState(VerifyState.VERTIFYERROR);
                        if (listener != null) {
                            // errMsgId is passed on unchanged; only the text may be replaced by
                            // getErrorMessage.
                            listener.onError(errMsgId, getErrorMessage(errMsgId, errString.toString()));
                        } else {
                            Logger.error(TAG, "onAuthenticationError callback is null");
                        }
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                        Logger.debug(TAG, "onAuthenticationHelp: " + helpMsgId + " " + helpString);
                        handler.removeCallbacks(timeoutRunnable);
                        // Shows the system help text directly without touching state or text
                        // color, so both keep their previous values, usually ONVERTIFY.
                        hintView.setText(helpString);
                    }
                }, handler);
    }

    private void stopAuthentication() {
        // the dialog reports cancellation and closes shortly after authentication is stopped
        handler.removeCallbacks(timeoutRunnable);
        // Paired with the removal just above, so repeated stops restart one 500 ms window instead
        // of queueing two timeouts. Example: a dismiss tap followed by onPause 200 ms later gives
        // a single onTimeout about 500 ms after the pause, if no error callback intervenes.
        handler.postDelayed(timeoutRunnable, 500);
        if (cancellationSignal != null) {
            // Cancelling normally makes the system deliver onAuthenticationError with
            // FINGERPRINT_ERROR_CANCELED, which reports that error instead of the timeout.
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    public void setCryptoObject(FingerprintManagerCompat.CryptoObject object) {
        this.cryptoObject = object;
    }

    /**
     * Example: FINGERPRINT_ERROR_LOCKOUT returns the fingerprint_error_lockout string; a code
     * outside these six, such as a vendor code, returns defErrorMessage, the system's own text.
     */
    private String getErrorMessage(int errorCode, String defErrorMessage) {
        switch (errorCode) {
            case FingerprintManager.FINGERPRINT_ERROR_CANCELED:
                return getString(R.string.fingerprint_error_canceled);
            case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT:
                return getString(R.string.fingerprint_error_lockout);
            case FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE:
                return getString(R.string.fingerprint_error_hw_unavailable);
            case FingerprintManager.FINGERPRINT_ERROR_NO_SPACE:
                return getString(R.string.fingerprint_error_no_space);
            case FingerprintManager.FINGERPRINT_ERROR_TIMEOUT:
                return getString(R.string.fingerprint_error_timeout);
            case FingerprintManager.FINGERPRINT_ERROR_UNABLE_TO_PROCESS:
                return getString(R.string.fingerprint_error_unable_to_process);
            default:
                return defErrorMessage;
        }
    }

    /**
     * Reports FINGERPRINT_ERROR_CANCELED, so the listener sees the same code whether the user
     * dismissed or the system cancelled. dismissAllowingStateLoss lets this run after onPause,
     * when state may already be saved and plain dismiss() would throw.
     */
    private void onTimeout() {
        if (listener != null) {
            listener.onError(FingerprintManager.FINGERPRINT_ERROR_CANCELED,
                    getString(R.string.fingerprint_error_canceled));
        }
        dismissAllowingStateLoss();
    }

    /**
     * Held in one final field so removeCallbacks matches the exact instance that postDelayed
     * queued; a new lambda per call would never be removed.
     */
    private final Runnable timeoutRunnable = () -> onTimeout();

    /**
     * onSucceeded is followed by dismissAllowingStateLoss(). onError carries an error code and a message from
     * getErrorMessage or from onTimeout.
     */
    public interface FingerprintListener {
        void onSucceeded();

        void onError(int errorCode, String message);
    }
}
