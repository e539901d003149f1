/*
 * Shows a count of seconds that a self-reposting Runnable lowers by one each second until it
 * reaches zero. start resets the count and restarts the ticking; stop cancels the pending tick.
 */
package com.dalvavex.sdk.live.widget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时文本：每秒减一，显示剩余秒数。
 */
public class CountDownTextView extends TextView {

    private int remaining;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            setText(String.valueOf(remaining));
            // Reposting stops at zero: start(3) shows 3, 2, 1, 0 and then halts.
            if (remaining > 0) {
                postDelayed(this, 1000);
            }
        }
    };

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(int seconds) {
        // Removing the pending tick first keeps a restart from running two tick chains at once.
        removeCallbacks(tick);
        remaining = seconds;
        setText(String.valueOf(seconds));
        postDelayed(tick, 1000);
    }

    public void stop() {
        removeCallbacks(tick);
    }
}
