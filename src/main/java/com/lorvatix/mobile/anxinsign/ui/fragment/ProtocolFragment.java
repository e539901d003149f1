/*
 * Shows one of four agreement pages in a ProgressWebView, chosen by an int type from 0 to 3 passed
 * in the arguments. The type is read in onCreate; onCreateView sets the title from it, and
 * onActivityCreated builds the page URL from the application's shared preferences through
 * ServerConfig.getAgreementUrl and loads it. Both the title and the URL switch on the same four
 * values, and any other value throws IllegalArgumentException from getTitle before the layout is
 * inflated.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.AnxinSignApplication;
import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.AppFragment;
import com.lorvatix.mobile.anxinsign.ui.view.ProgressWebView;
import com.lorvatix.mobile.anxinsign.util.DeviceUtils;
import com.lorvatix.mobile.anxinsign.util.html.ServerConfig;

public class ProtocolFragment extends AppFragment {

    /**
     * Bundle key shared by newInstance and onCreate.
     */
    private static final String ARG_PROTOCOL = "ARG_PROTOCOL";

    /**
     * 0 platform services, 1 digital certificate services, 2 privacy statement, 3 fingerprint
     * user; getTitle and getUrl both rely on this mapping.
     */
    private int protocolType;

    @BindView(R.id.protocol_progerssWebview)
    ProgressWebView progressWebView;

    private Unbinder unbinder;

    public static ProtocolFragment newInstance(int protocolType) {
        ProtocolFragment fragment = new ProtocolFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PROTOCOL, protocolType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments to have been set, as newInstance does; if the key is absent, the
        // default of 0 selects the platform services page.
        protocolType = getArguments().getInt(ARG_PROTOCOL, 0);
        // Hides any keyboard left open by the previous screen before the agreement is shown.
        DeviceUtils.hideKeyboard(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getTitle throws for a type outside 0 to 3, so an invalid type fails here before anything
        // is inflated.
        showStatus(getTitle(protocolType));
        View rootView = inflater.inflate(R.layout.fragment_protocol, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loaded here rather than in onCreate because progressWebView is bound only by
        // ButterKnife.bind in onCreateView.
        progressWebView.loadUrl(getUrl(protocolType));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Each case returns a string resource and must stay in step with the cases of getUrl.
     */
    private String getTitle(int protocolType) {
        switch (protocolType) {
            case 0: {
                return getString(R.string.platformservices);
            }
            case 1: {
                return getString(R.string.digitalcerificateservices);
            }
            case 2: {
                return getString(R.string.privacystatement);
            }
            case 3: {
                return getString(R.string.fingerprintuser);
            }
            default: {
                throw new IllegalArgumentException();
            }
        }
    }

    private String getUrl(int protocolType) {
        // The application's shared preferences are passed to ServerConfig together with the page
        // file name to build the full address.
        SharedPreferences preferences = AnxinSignApplication.get(getActivity()).preferences;
        switch (protocolType) {
            case 0: {
                // Example: type 2 falls through to the case that asks for "privacy.html", matching
                // the privacy statement title.
                return ServerConfig.getAgreementUrl(preferences, "serve.html");
            }
            case 1: {
                return ServerConfig.getAgreementUrl(preferences, "DC.html");
            }
            case 2: {
                return ServerConfig.getAgreementUrl(preferences, "privacy.html");
            }
            case 3: {
                return ServerConfig.getAgreementUrl(preferences, "finger.html");
            }
            default: {
                throw new IllegalArgumentException();
            }
        }
    }

}
