package com.lorvatix.mobile.anxinsign.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import com.lorvatix.mobile.anxinsign.AnxinSignApplication;
import com.lorvatix.mobile.anxinsign.login.LoginActivity;
import com.lorvatix.mobile.anxinsign.util.AppLockCallbacks;
import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.ui.fragment.ContractMessgaeFragment;
import com.lorvatix.mobile.anxinsign.ui.view.InteractiveDialog;
import com.lorvatix.mobile.anxinsign.ui.view.RequestLoadDialog;

import java.io.IOException;

/**
 * Base of the app's screens: sets the layout from getLayoutId() (a toolbar over
 * R.id.fragment_container unless the screen names its own), then calls initViews(). Fragments are
 * tagged with their class name, so findFragment/removeFragment find them by class.
 */
public abstract class BaseActivity extends AppCompatActivity
        implements BaseView, InteractiveDialog.ActionListener {

    private static final String TAG_LOADING = "loading";

    /** The account store; the application sets it. logout() clears its session. */
    protected PreferenceStore accountStore;

    /** The app lock's session callbacks; the application sets them like accountStore. */
    protected AppLockCallbacks sessionManager;

    private Toolbar toolbar;
    private InteractiveDialog.ActionListener dialogListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnxinSignApplication application = AnxinSignApplication.get(this);
        accountStore = application.appComponent;
        sessionManager = application.appSettings;
        setContentView(getLayoutId());
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        initViews();
    }

    /** The screen's layout; by default a toolbar over R.id.fragment_container. */
    protected int getLayoutId() {
        return R.layout.activity_base;
    }

    protected void initViews() {
    }

    @Override
    public Context getContext() {
        return this;
    }

    public AppLockCallbacks getSessionManager() {
        return sessionManager;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    protected void addFragment(Fragment fragment, int containerId, boolean addToBackStack) {
        String tag = fragment.getClass().getName();
        commit(getSupportFragmentManager().beginTransaction().add(containerId, fragment, tag),
                tag, addToBackStack);
    }

    public void replaceFragment(Fragment fragment, int containerId, boolean addToBackStack) {
        String tag = fragment.getClass().getName();
        commit(getSupportFragmentManager().beginTransaction().replace(containerId, fragment, tag),
                tag, addToBackStack);
    }

    /** Hides from (when there is one) and adds to in its place. */
    protected void switchFragment(Fragment from, Fragment to, int containerId, boolean addToBackStack) {
        String tag = to.getClass().getName();
        android.support.v4.app.FragmentTransaction transaction =
                getSupportFragmentManager().beginTransaction();
        if (from != null) {
            transaction.hide(from);
        }
        commit(transaction.add(containerId, to, tag), tag, addToBackStack);
    }

    private void commit(android.support.v4.app.FragmentTransaction transaction, String tag,
                        boolean addToBackStack) {
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    @SuppressWarnings("unchecked")
    public <T extends Fragment> T findFragment(Class<T> fragmentClass) {
        return (T) getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    /**
     * Removes the fragment of that class. With popBackStack its back-stack entry is undone
     * (which also shows what it had hidden or replaced); otherwise it is just removed.
     */
    protected void removeFragment(Class<? extends Fragment> fragmentClass, boolean popBackStack) {
        FragmentManager manager = getSupportFragmentManager();
        String tag = fragmentClass.getName();
        if (popBackStack) {
            manager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            return;
        }
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null) {
            manager.beginTransaction().remove(fragment).commit();
        }
    }

    /** Shows the dialog, tagged with the class name, in place of one of that class already shown. */
    public void addDialog(DialogFragment dialog, Class<? extends DialogFragment> dialogClass) {
        String tag = dialogClass.getName();
        Fragment shown = getSupportFragmentManager().findFragmentByTag(tag);
        if (shown instanceof DialogFragment) {
            ((DialogFragment) shown).dismissAllowingStateLoss();
        }
        dialog.show(getSupportFragmentManager(), tag);
    }

    public void dismissDialog(DialogFragment dialog) {
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
    }

    /** A two-button message; the chosen button goes to listener with requestCode. */
    public void showInteractiveDialog(String message, String positiveText, String negativeText,
                                      int requestCode, InteractiveDialog.ActionListener listener) {
        dialogListener = listener;
        addDialog(InteractiveDialog.newInstance(message, positiveText, negativeText, requestCode),
                InteractiveDialog.class);
    }

    /** The dialog's buttons land here: it closes, and the caller's listener gets the answer. */
    @Override
    public void onPositive(int requestCode) {
        dismissDialog(findFragment(InteractiveDialog.class));
        if (dialogListener != null) {
            dialogListener.onPositive(requestCode);
        }
    }

    @Override
    public void onNegative(int requestCode) {
        dismissDialog(findFragment(InteractiveDialog.class));
        if (dialogListener != null) {
            dialogListener.onNegative(requestCode);
        }
    }

    @Override
    public void showLoading(String message) {
        dismissLoading();
        RequestLoadDialog.newInstance(message).show(getSupportFragmentManager(), TAG_LOADING);
    }

    @Override
    public void dismissLoading() {
        Fragment loading = getSupportFragmentManager().findFragmentByTag(TAG_LOADING);
        if (loading instanceof DialogFragment) {
            ((DialogFragment) loading).dismissAllowingStateLoss();
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToastRes(int message) {
        showToast(getString(message));
    }

    /** Network failures show R.string.no_network, any other error its message. */
    @Override
    public void showError(Throwable e) {
        dismissLoading();
        if (e instanceof IOException) {
            showToastRes(R.string.no_network);
        } else if (e.getMessage() != null) {
            showToast(e.getMessage());
        } else {
            showToastRes(R.string.unknown_error);
        }
    }

    /** Clears the session and goes back to the login screen, closing the others. */
    public void logout() {
        accountStore.clearAll();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * On Done: with no signer but the creator, the user confirms signing alone first; then the
     * form publishes the contract. With other signers it publishes at once.
     */
    protected void checkSignerConfirm(boolean noOtherSigner) {
        final ContractMessgaeFragment form = findFragment(ContractMessgaeFragment.class);
        if (form == null) {
            return;
        }
        if (!noOtherSigner) {
            form.publishContract();
            return;
        }
        showInteractiveDialog(getString(R.string.confirm_sign_alone), getString(R.string.confirm),
                getString(R.string.cancel), 113, new InteractiveDialog.EmptyActionListener() {
                    @Override
                    public void onPositive(int actionId) {
                        form.publishContract();
                    }
                });
    }
}
