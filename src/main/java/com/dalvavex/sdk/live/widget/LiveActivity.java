/*
 * Hosts the liveness check: it asks for camera permission, then puts either a tip screen or the
 * detection fragment into R.id.content, and returns the outcome to the caller as the activity
 * result. The caller configures it through intent extras: showTip, actionArray, stopWhenWrong
 * (default false), timeout (default 0) and takePictureCount (default 3). On success the result
 * code is 1 and the picture bytes are in the "data" extra. On failure the result code is the
 * detector's error code. Both cases finish after one second, while a permission denial or an empty
 * action list finishes with the default canceled result.
 */
package com.dalvavex.sdk.live.widget;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dalvavex.sdk.live.LiveSdk;
import com.dalvavex.sdk.live.widget.a.ActionConfig;
import com.dalvavex.sdk.live.widget.b.LiveFragment;
import com.dalvavex.sdk.live.widget.b.TipFragment;

import java.util.ArrayList;

/**
 * 活体认证主页面
 */

public class LiveActivity extends AppCompatActivity {

    /**
     * Refers to the fragment of the current detection run and is reassigned each time
     * showLiveFragment runs.
     */
    private LiveFragment liveFragment;
    //涉及的敏感权限
    private String[] permissions = new String[]{Manifest.permission.CAMERA};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_live);

        //关闭activity
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //动态请求相机权限
        if (android.support.v4.app.ActivityCompat.checkSelfPermission(LiveActivity.this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            // The flow does not start here; it starts in onRequestPermissionsResult, which matches
            // this same request code 9999.
            android.support.v4.app.ActivityCompat.requestPermissions(LiveActivity.this, permissions, 9999);
        } else {
            startFlow();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 9999) {
            // An empty result array counts as a denial. Closing the dialog in any way, including
            // the close button, finishes the activity through the dismiss listener.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                new android.support.v7.app.AlertDialog.Builder(this).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                }).setTitle(R.string.lib_hint).setMessage(R.string.lib_unusable_without_camera_permission)
                  .setPositiveButton(R.string.lib_close, null)
                  .create().show();
            } else {
                startFlow();
            }
        }
    }

    private void startFlow() {
        // The extra defaults to true, so the tip screen appears unless the caller passes false.
        boolean showTip = getIntent().getBooleanExtra("showTip", true);
        if (showTip) {
            showTipFragment();
        } else {
            showLiveFragment();
        }
    }

    private void showTipFragment() {
        TipFragment tipFragment = TipFragment.newInstance(new TipFragment.TipCallback() {
            @Override
            public void onStartClicked() {
                // The tip's start button swaps the same container over to the detection fragment.
                showLiveFragment();
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.content, tipFragment).commit();
    }

    private void showLiveFragment() {
        Intent intent = getIntent();
        //开启的活体动作集保存在ActionConfig列表中
        ArrayList<ActionConfig> actionConfigs = intent.getParcelableArrayListExtra("actionArray");

        // With no actions there is nothing to detect, so the activity closes without setting a
        // result.
        if (actionConfigs == null || actionConfigs.isEmpty()) {
            finish();
            return;
        }

        //开启一个liveFragment进行动作检测。
        liveFragment = LiveFragment.newInstance(
                actionConfigs.toArray(new ActionConfig[actionConfigs.size()]));

        //注：下面是对Fragment进行一些配置。
        liveFragment.setStopWhenWrong(intent.getBooleanExtra("stopWhenWrong", false))
                    .setTimeout(intent.getIntExtra("timeout", 0))
                    .setTakePictureCount(intent.getIntExtra("takePictureCount", 3));
        //setCallback方法就是检测的返回，通过onSuccess和onFailed两个接口对结果进行处理。
        liveFragment.setCallback(new LiveFragment.LiveCallback() {
            @Override
            public void onSuccess(byte[] picture) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("data", picture);
                // Result code 1 marks success, and the captured picture travels as the "data"
                // byte-array extra.
                setResult(1, resultIntent);
                // Finishing is delayed by 1000 ms, so the completion text set by the fragment
                // stays visible for a moment before the activity closes.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            }

            @Override
            public void onFailed(int errorCode) {
                // The detector's error code becomes the result code itself, and no data intent is
                // attached.
                setResult(errorCode);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            }
        });
        // Replacing R.id.content removes the tip fragment if it was showing.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, liveFragment).commit();
    }

    @Override
    protected void onDestroy() {
        // The SDK singleton is released on every destroy, including after a denial or an empty
        // action list, when detection never started.
        LiveSdk.getInstance().release();
        super.onDestroy();
    }
}
