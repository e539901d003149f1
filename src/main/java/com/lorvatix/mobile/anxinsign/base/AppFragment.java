package com.lorvatix.mobile.anxinsign.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lorvatix.mobile.anxinsign.AnxinSignApplication;
import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;
import com.squareup.picasso.Picasso;

import java.io.File;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Base of the screens' fragments, shown inside a {@link BaseActivity}: titles, errors and the
 * progress go to that activity. onEnterAnimationEnd runs once the fragment's enter animation is
 * over (at once when it has none).
 */
public abstract class AppFragment extends Fragment {

    /** The account store, file locations and schedulers; the application sets them. */
    protected PreferenceStore accountStore;
    protected FilePaths dataStore;
    protected ServiceProvider serviceProvider;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AnxinSignApplication application = AnxinSignApplication.get(context);
        accountStore = application.appComponent;
        dataStore = application.dataRepository;
        serviceProvider = application.sessionHelper;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (!enter) {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
        if (nextAnim == 0) {
            onEnterAnimationEnd(null);
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
        Animation animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                onEnterAnimationEnd(a);
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        return animation;
    }

    protected void onEnterAnimationEnd(Animation animation) {
    }

    /** Shows text as the host screen's title. */
    protected void showStatus(String text) {
        if (getActivity() != null) {
            getActivity().setTitle(text);
        }
    }

    protected void showStatusRes(int text) {
        if (getActivity() != null) {
            getActivity().setTitle(text);
        }
    }

    /** Shows a short hint from a string resource. */
    protected void showProgress(int message) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showToastRes(message);
        }
    }

    protected void handleError(Throwable e) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showError(e);
        }
    }

    /** Shows the host's progress with the message; dismissProgress() closes it. */
    protected void showMessage(String message) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading(message);
        }
    }

    protected void dismissProgress() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoading();
        }
    }

    /** The account's saved profile picture, or the default head. */
    protected void loadAvatar(CircleImageView imageView) {
        File avatar = dataStore.getProfileFile(accountStore.getToken());
        if (avatar.exists()) {
            Picasso.with(getContext())
                    .load(avatar)
                    .placeholder(R.drawable.my_icon_head)
                    .noFade()
                    .into(imageView);
        } else {
            imageView.setImageResource(R.drawable.my_icon_head);
        }
    }
}
