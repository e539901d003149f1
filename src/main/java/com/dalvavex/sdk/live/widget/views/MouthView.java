/*
 * View built only from code, with the mouth-opening animation drawable as its background; nothing
 * here starts it.
 */
package com.dalvavex.sdk.live.widget.views;

import android.content.Context;
import android.view.View;

import com.dalvavex.sdk.live.widget.R;

/**
 * 帮助页：张嘴动作的演示动画（背景为 AnimationDrawable）
 */
public class MouthView extends View {

    public MouthView(Context context) {
        super(context);
        setBackgroundResource(R.drawable.live_anim_mouth);
    }
}
