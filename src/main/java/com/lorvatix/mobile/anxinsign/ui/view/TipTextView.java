/*
 * A text view that slides in and out vertically. show makes it visible and slides it down from
 * titleHeight pixels above its place. hide waits one second, then slides it up by the same
 * distance while fading it out, and sets it to GONE when that finishes. titleHeight is read each
 * time an animation is built, so setTitleHeight only affects later calls.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class TipTextView extends AppCompatTextView {
    /**
     * Slide distance in pixels for both show and hide.
     */
    private int titleHeight = 100;

    public TipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 从上方滑入显示
     */
    public void show() {
        setVisibility(View.VISIBLE);
        // The offsets are relative to the view's laid-out position, so it starts titleHeight above
        // that position and ends in place.
        Animation animation = new TranslateAnimation(0, 0, -titleHeight, 0);// 向下划入
        animation.setDuration(400);
        // setFillAfter keeps the final transform applied after the 400 ms animation ends.
        animation.setFillAfter(true);
        this.startAnimation(animation);
        // All three callbacks here are empty, so this listener has no effect.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 延迟后向上滑出并淡出隐藏
     */
    public void hide() {
        // new Handler() uses the calling thread's Looper, so hide must be called on a thread that
        // has one. The slide-out starts 1000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation animationUp = new TranslateAnimation(0, 0, 0, -titleHeight);// 向上划出
                animationUp.setDuration(400);
                animationUp.setFillAfter(true);
                Animation alphaAnimation = new AlphaAnimation(1.0f, 0f);
                alphaAnimation.setDuration(400);
                // With the interpolator shared and both parts lasting 400 ms, the slide and the
                // fade run together.
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(animationUp);
                animationSet.addAnimation(alphaAnimation);
                TipTextView.this.startAnimation(animationSet);
                animationSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // GONE also removes the view from layout once it has faded out.
                        TipTextView.this.setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }, 1000);
    }

    public void setTitleHeight(int height) {
        titleHeight = height;
    }
}
