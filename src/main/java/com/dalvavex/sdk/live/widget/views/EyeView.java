/*
 * View built only from code, with the blink animation drawable as its background; nothing here
 * starts that animation.
 */
package com.dalvavex.sdk.live.widget.views;

import android.content.Context;
import android.view.View;

import com.dalvavex.sdk.live.widget.R;

/**
 * 帮助页：眨眼动作的演示动画（背景为 AnimationDrawable）
 */
public class EyeView extends View {

    public EyeView(Context context) {
        super(context);
        setBackgroundResource(R.drawable.live_anim_eye);
    }
}
