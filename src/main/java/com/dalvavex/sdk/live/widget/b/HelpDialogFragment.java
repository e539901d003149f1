/*
 * Shows a non-cancelable dialog with one animated demonstration page per action type in a
 * swipeable pager, a row of dots marking the selected page, and a line of instruction text. The
 * caller creates it with newInstance and calls setActions and setCurrentIndex before show, because
 * onCreateDialog reads those values to build the pages, dots and text. currentIndex is shared by
 * the page-change listener, the show listener and the close button, and the close button stops
 * that page's animation before notifying the listener. Without setActions, it lists nod, shake,
 * mouth and eye.
 */
package com.dalvavex.sdk.live.widget.b;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvavex.sdk.live.a.LiveActionType;
import com.dalvavex.sdk.live.widget.R;
import com.dalvavex.sdk.live.widget.views.EyeView;
import com.dalvavex.sdk.live.widget.views.MouthView;
import com.dalvavex.sdk.live.widget.views.NodView;
import com.dalvavex.sdk.live.widget.views.ShakeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 活体动作提示的弹窗说明界面
 */

@SuppressLint("ValidFragment")
public class HelpDialogFragment extends DialogFragment {

    /**
     * Holds the page shown first and, later, the page currently selected. It indexes actions and
     * pages directly, so it must stay below the actions length.
     */
    private int currentIndex = 0;

    private LinearLayout dotContainer;
    private TextView helpText;
    private ViewPager pager;
    private AlertDialog dialog;

    /**
     * Receives onDismissed once, from the close button, after the dialog is dismissed.
     */
    private final HelpDismissListener listener;

    /**
     * Replaces the default list. It must be called before the dialog is created, because pages and
     * dots are built only in onCreateDialog.
     */
    public HelpDialogFragment setActions(LiveActionType... actions) {
        this.actions = actions;
        return this;
    }

    private LiveActionType[] actions = new LiveActionType[]{
            LiveActionType.NOD,
            LiveActionType.SHAKE,
            LiveActionType.MOUTH,
            LiveActionType.EYE};

    /**
     * Public for the framework, which re-creates the fragment with it; the app's instances come
     * from newInstance, and the listener is held only in this field.
     */
    public HelpDialogFragment() {
        this(null);
    }

    private HelpDialogFragment(HelpDismissListener listener) {
        this.listener = listener;
    }

    public HelpDialogFragment setCurrentIndex(int currentIndex) {
        // Negative values are clamped, so -2 becomes 0.
        this.currentIndex = Math.max(0, currentIndex);
        return this;
    }

    public static HelpDialogFragment newInstance(HelpDismissListener listener) {
        HelpDialogFragment helpDialogFragment = new HelpDialogFragment(listener);
        return helpDialogFragment;
    }

    /**
     * Filled in the same order as actions, so index i of pages, actions and the dot row all refer
     * to the same action.
     */
    private ArrayList<View> pages;

    /**
     * Serves the prebuilt page views instead of inflating new ones. Each view is added to the
     * container on instantiate and removed on destroy, so the pager can reattach the same view
     * when it scrolls back.
     */
    public class GuidePagerAdapter extends PagerAdapter {
        private List<View> pages;

        public GuidePagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return addPage(container, position);
        }

        public View addPage(ViewGroup container, int position) {
            View page = pages.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so an identity comparison is enough.
            return view == object;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.jy_help_dialog, null);
        root.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AnimationDrawable) pages.get(currentIndex).getBackground()).stop();
                // The steps run in this order: stop the visible page's animation, dismiss, disable
                // the button so a second tap cannot notify twice, then notify the listener.
                dialog.dismiss();
                v.setEnabled(false);
                listener.onDismissed();
            }
        });
        pager = root.findViewById(R.id.vp_guide);
        dotContainer = root.findViewById(R.id.ll_container);
        helpText = root.findViewById(R.id.tv_help);

        pages = new ArrayList<>();
        for (int i = 0; i < actions.length; i++) {
            View page = createPage(actions[i]);
            pages.add(page);
            ImageView img = new ImageView(getContext());
            // Only the dot at the starting index is filled. For example, with four actions and
            // index 2, dots 0, 1 and 3 start hollow.
            if (i == currentIndex) {
                img.setImageResource(R.mipmap.jy_point_yes);
            } else {
                img.setImageResource(R.mipmap.jy_point_not);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The 10-pixel spacing goes only between dots, so the first dot has no left margin.
            if (i > 0) params.leftMargin = 10;
            img.setLayoutParams(params);
            dotContainer.addView(img);
        }

        helpText.setText(getHelpText(actions[currentIndex]));
        pager.setAdapter(new GuidePagerAdapter(pages));
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ((AnimationDrawable)pages.get(position).getBackground()).stop();
                // Saving the index lets the close button stop the animation of the page now in
                // view.
                currentIndex = position;
                // Every dot is repainted, so exactly the one matching the new position stays
                // filled.
                for (int i = 0; i < dotContainer.getChildCount(); i++) {
                    ImageView img = (ImageView) dotContainer.getChildAt(i);
                    if (i == position) {
                        img.setImageResource(R.mipmap.jy_point_yes);
                    } else {
                        img.setImageResource(R.mipmap.jy_point_not);
                    }
                }
                ((AnimationDrawable)pages.get(currentIndex).getBackground()).start();
                helpText.setText(getHelpText(actions[position]));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Not cancelable, and outside touches are ignored, so back and outside taps do nothing.
        // Only the close button dismisses the dialog and notifies the listener. The fragment's own
        // flag is the one the framework gives the dialog once it is created.
        setCancelable(false);
        dialog = new AlertDialog.Builder(getActivity())
                .setView(root)
                .setCancelable(false)
                .create();
        // A transparent window background means only the inflated layout is drawn, without the
        // default dialog frame behind it.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The starting page is selected and its animation started only when the dialog is
                // showing, after the pager already has its adapter.
                pager.setCurrentItem(currentIndex);
                ((AnimationDrawable)pages.get(currentIndex).getBackground()).start();
            }
        });
        return dialog;
    }

    /**
     * Maps each action type to its own animated view. Page backgrounds are cast to
     * AnimationDrawable elsewhere, so these views need such a drawable as their background.
     */
    private View createPage(LiveActionType type) {
        switch (type) {
            case NOD:
                return new NodView(getActivity());
            case SHAKE:
                return new ShakeView(getActivity());
            case MOUTH:
                return new MouthView(getActivity());
            case EYE:
                return new EyeView(getActivity());
            default:
                return null;
        }
    }

    /**
     * Returns the localized instruction shown under the pager for the given action type.
     */
    private String getHelpText(LiveActionType type) {
        switch (type) {
            case NOD:
                return getResources().getString(R.string.lib_nod);
            case SHAKE:
                return getResources().getString(R.string.lib_shake);
            case MOUTH:
                return getResources().getString(R.string.lib_open_mouth);
            case EYE:
                return getResources().getString(R.string.lib_blink);
        }
        return null;
    }

    public interface HelpDismissListener {
        void onDismissed();
    }
}
