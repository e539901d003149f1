/*
 * Asks the user how to confirm identity for a given account, choosing phone or email wording from
 * the account's type. newInstance stores the account in the arguments. onCreateView reads it back,
 * classifies it with StringUtils.getAccountType, and sets the hint and button labels. The click
 * handlers later use the stored type to pick which OnVerifyIdentityListener callback receives the
 * account. The host context must implement that listener, which onAttach checks.
 */
package com.lorvatix.mobile.anxinsign.login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.AppFragment;
import com.lorvatix.mobile.anxinsign.util.log.Logger;
import com.lorvatix.mobile.anxinsign.util.StringUtils;

public class VerifyIdentityForLoginFragment extends AppFragment {

    /**
     * Bundle key under which newInstance stores the account and onCreateView reads it back.
     */
    private static final String ARG_ACCOUNT = "ARG_ACCOUNT";

    private Unbinder unbinder;
    private String account;
    // 0: phone account, 1: email account
    private int verifyType;
    private OnVerifyIdentityListener listener;

    @BindView(R.id.verify_text)
    TextView verifyTextView;


    @BindView(R.id.verify_identidy)
    Button verifyIdentityBtn;

    @BindView(R.id.verify_identidy_by_human_review)
    TextView verifyByHumanBtn;

    public VerifyIdentityForLoginFragment() {
        // Required empty public constructor
    }

    /**
     * Passing the account through the arguments Bundle, instead of a constructor parameter, lets
     * the framework restore it when it recreates the fragment with the empty constructor.
     */
    public static VerifyIdentityForLoginFragment newInstance(String account) {
        VerifyIdentityForLoginFragment fragment = new VerifyIdentityForLoginFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_ACCOUNT, account);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (OnVerifyIdentityListener) context;
        } catch (ClassCastException shouldNotHappen) {
            throw new ClassCastException(context.toString() + " must implement Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        showStatusRes(R.string.verify_identity);
        View view = inflater.inflate(R.layout.fragment_verify_identidy_for_login, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Without arguments the account stays null and no labels are set, so the layout's own
        // texts remain.
        if (getArguments() != null) {
            account = getArguments().getString(ARG_ACCOUNT);
            // Types 0 and 1 set phone or email text; -1 and 2 only log an error and leave the
            // layout's labels unchanged.
            verifyType = StringUtils.getAccountType(account);
            switch (verifyType) {
                case 0:
                    // The hint shows mask's rendering of the account, not the raw string.
                    verifyTextView.setText(getString(R.string.verify_phone_hint,
                            StringUtils.mask(account)));
                    verifyIdentityBtn.setText(R.string.verify_by_note);
                    verifyByHumanBtn.setText(R.string.phone_is_not_around);
                    break;

                case 1:
                    verifyTextView.setText(getString(R.string.verify_email_hint, StringUtils.mask(account)));
                    verifyIdentityBtn.setText(R.string.verify_by_email);
                    verifyByHumanBtn.setText(R.string.email_useless);
                    break;

                case -1:
                case 2:
                    Logger.error(VerifyIdentityForLoginFragment.class,
                            "Illegal account");
                    break;

                default:
                    break;
            }
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView; the view fields are null afterwards.
        unbinder.unbind();
    }

    @OnClick(R.id.verify_identidy)
    public void onVerifyIdentityClicked() {
        if (listener != null && isAdded()) {
            // Type 0 sends the account to onPhoneVerifyRequested and type 1 to
            // onEmailVerifyRequested; every other value, including -1, reaches default and sends
            // nothing.
            switch (verifyType) {
                case 0:
                    listener.onPhoneVerifyRequested(account);
                    break;

                case 1:
                    listener.onEmailVerifyRequested(account);
                    break;

                case 2:
                default:
                    break;
            }
        }
    }

    @OnClick(R.id.verify_identidy_by_human_review)
    public void onVerifyByHumanClicked() {
        // Human review takes no account and does not depend on verifyType, so it is forwarded
        // whenever the fragment is attached.
        if (listener != null && isAdded()) {
            listener.onHumanReviewRequested();
        }
    }

    public interface OnVerifyIdentityListener {
        void onPhoneVerifyRequested(String phone);

        void onEmailVerifyRequested(String email);

        void onHumanReviewRequested();
    }
}
