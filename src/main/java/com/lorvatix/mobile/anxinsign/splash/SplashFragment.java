/*
 * Fragment that only inflates the fragment_splash layout without attaching it to the container. It
 * holds no state and no logic.
 */
package com.lorvatix.mobile.anxinsign.splash;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvatix.mobile.anxinsign.R;

public class SplashFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_splash, container, false);
    }
}
