/*
 * Shows a non-cancelable dialog with an optional image. A main-looper Handler dismisses it after
 * SHOW_TIME milliseconds, and the dismiss listener passes that on to the caller's callback. The
 * constructor is private, so show is the only way in.
 */
package com.dalvavex.sdk.live.widget.c;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.dalvavex.sdk.live.widget.R;

/**
 * 动作提示/结果弹窗：显示一张提示图，片刻后自动关闭并回调。
 */
public class ResultDialog extends Dialog {

    /**
     * Time in milliseconds from show until the automatic dismiss.
     */
    private static final long SHOW_TIME = 1500;

    private ResultDialog(Context context) {
        super(context, R.style.LiveResultDialog);
    }

    /**
     * @param imageRes 提示图（raw 资源），0 时不显示图片
     */
    public static void show(Context context, int imageRes, final DismissCallback callback) {
        final ResultDialog dialog = new ResultDialog(context);
        dialog.setContentView(R.layout.live_result_dialog);
        if (imageRes != 0) {
            ((ImageView) dialog.findViewById(R.id.live_result_image)).setImageResource(imageRes);
        }
        // With this, the back key cannot close the dialog; the delayed dismiss below is what ends
        // it.
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                callback.onDismiss();
            }
        });
        dialog.show();
        // Posted to the main looper's queue; the Runnable keeps a reference to the dialog until it
        // fires.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, SHOW_TIME);
    }

    public interface DismissCallback {
        void onDismiss();
    }
}
