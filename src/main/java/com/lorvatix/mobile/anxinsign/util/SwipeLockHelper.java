/*
 * Applies the app accent colour and a fixed set of options to a SwipeLockView, and shows its error
 * path in red. initSwipeLock is initSwipeLockDetailed with adaptedMode off. A CodeException is
 * logged as a hex code and not rethrown, so if one setter fails, the setters after it are skipped.
 */
package com.lorvatix.mobile.anxinsign.util;

import android.content.Context;
import android.graphics.Color;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.util.log.Logger;
import com.lorvatix.mobile.ulantoolkit.common.CodeException;
import com.lorvatix.mobile.swipelockview.SwipeLockView;

public class SwipeLockHelper {
    public static void initSwipeLock(SwipeLockView container, Context context, boolean alternateDisplay) {
        initSwipeLockDetailed(container, context, alternateDisplay, false);
    }

    public static void initSwipeLockDetailed(SwipeLockView container, Context context, boolean alternateDisplay,
                                             boolean adaptedMode) {
        try {
            container.setBCircleColor(context.getResources().getColor(R.color.colorAccent));
            container.setHighlightColor(context.getResources().getColor(R.color.colorAccent));
            container.setCipherType(0);
            container.setPathDurationTime(1000);
            container.setBCircleRadius(0);
            // The same fixed Base64 value is passed on every call.
            container.setServerRandom("MDEyMzQ1Njc4OWFiY2RlZg==");
            // Only adaptedMode overrides the minimum input length and break point; otherwise the
            // view keeps its own values.
            if (adaptedMode) {
                container.setMinInputLength(4);
                container.setMinBreakPoint(1);
            }
            if (alternateDisplay) {
                container.setSwipeLockCircleSelectedDisplayType(1005);
            } else {
                container.setSwipeLockCircleSelectedDisplayType(1003);
            }
        } catch (CodeException e) {
            // The code is logged in hex, e.g. 255 appears as "ff".
            String errorMessage = Integer.toHexString(e.getCode());
            Logger.error(SwipeLockHelper.class, "Init swipeLock failed: " + errorMessage);
        }
    }

    public static void showErrorPath(SwipeLockView container) {
        try {
            // Failures here are logged the same way and swallowed, so callers get no signal.
            container.showErrorPathWithDurationTime(1000, Color.RED, true);
        } catch (CodeException ex) {
            String errorMessage = Integer.toHexString(ex.getCode());
            Logger.error(SwipeLockHelper.class, "Init swipeLock failed: " + errorMessage);
        }
    }
}
