/*
 * Shows the pre-check advice screen, with part of the glasses text colored red, and hands control
 * back once the start button is tapped. The callback is set only through newInstance, and
 * LiveActivity uses it to swap in the detection fragment.
 */
package com.dalvavex.sdk.live.widget.b;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvavex.sdk.live.widget.R;

/**
 * 首页显示，注意事项。
 */

@SuppressLint("ValidFragment")
public class TipFragment extends Fragment {

    /**
     * Null when the fragment is created through the public no-argument constructor.
     */
    private TipCallback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.jy_tip_fragment, null);
        TextView text = root.findViewById(R.id.txt_tip);
        //摘下眼镜提示
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.lib_take_off_glasses));
        //从一号位置设置到第五号位置
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), 1, 5,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The red span covers characters at indexes 1 to 4, because the end index 5 is exclusive.
        // The string resource therefore needs at least five characters, or setSpan throws.
        text.setText(spannableString);
        //开始检测
        root.findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button on the first tap means the callback fires once and the
                // container is not replaced twice.
                v.setEnabled(false);
                callback.onStartClicked();
            }
        });
        return root;
    }

    public interface TipCallback {
        void onStartClicked();
    }

    public static TipFragment newInstance(TipCallback callback) {
        return new TipFragment(callback);
    }

    public TipFragment() {
    }

    protected TipFragment(TipCallback callback) {
        this.callback = callback;
    }
}
