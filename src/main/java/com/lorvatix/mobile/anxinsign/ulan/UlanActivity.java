/*
 * Runs a Bluetooth signing flow. The static launchers check for BLE support and an enabled
 * adapter, then start this activity for a result with the bytes to sign, the sign-format value and
 * a usage code as extras. onCreate passes these to the UlanFragment in the layout, which reports
 * back through the Listener callbacks. A signature returns RESULT_OK with the Base64 PKCS string
 * and the usage. Closing returns RESULT_CANCELED. If Bluetooth is off, a dialog offers the system
 * Bluetooth settings instead of launching.
 */
package com.lorvatix.mobile.anxinsign.ulan;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.BaseActivity;
import com.lorvatix.mobile.anxinsign.ui.view.InteractiveDialog;
import com.lorvatix.mobile.anxinsign.util.DeviceUtils;
import com.lorvatix.mobile.ulantoolkit.common.SignFormat;

public class UlanActivity extends BaseActivity implements UlanFragment.Listener {


    @BindView(R.id.ulan_view)
    ConstraintLayout ulanView;

    private Unbinder unbinder;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_ulan;
    }

    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The extra keys must match those written in createUlanIntent. A missing format or usage
        // falls back to 0.
        byte[] bytesToSign = intent.getByteArrayExtra("ARG_ULAN_PLAIN_BYTES");
        // The fragment is looked up by id in this activity's layout and cast, so the layout must
        // declare a UlanFragment there before the sign arguments can be handed over.
        int signFormat = intent.getIntExtra("ARG_ULAN_SIGN_FORMAT", 0);
        ((UlanFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_ulan)).setSignArguments(
                bytesToSign, signFormat, intent.getIntExtra("ARG_ULAN_USAGE", 0));
        // Fills ulanView through UlanActivity_ViewBinding. onConnectStart depends on this having
        // run.
        unbinder = ButterKnife.bind(this);
        findViewById(R.id.image_close).setOnClickListener(view -> onCloseClicked(view));
    }

    private void onCloseClicked(View view) {
        onFinish();
    }

    @Override
    public void onSigned(String pkcsBase64, int usage) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(ULAN_RESULT_SIGNATURE, pkcsBase64);
        resultIntent.putExtra(ULAN_RESULT_USAGE, usage);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onFinish() {
        // Used both by the close button and by the fragment's own finish callback, so either path
        // returns RESULT_CANCELED with no data.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onConnectStart() {
        ulanView.setVisibility(View.VISIBLE);
    }

    public static final String ULAN_RESULT_SIGNATURE = "ULAN_RESULT_SIGNATURE";
    public static final String ULAN_RESULT_USAGE = "ULAN_RESULT_USAGE";

    /**
     * 启动USBKey蓝牙签名
     *
     * @param dataToSign 需要签名的数据
     * @param signFormat 签名格式
     * @param signUsage  签名用途
     */
    public static void startUlanFromFragment(Fragment fragment, int requestCode, byte[] dataToSign,
                                             SignFormat signFormat, int signUsage) {
        // Without BLE support, only a toast is shown and nothing is launched.
        if (!DeviceUtils.hasBluetoothLe(fragment.getContext())) {
            Toast.makeText(fragment.getContext(), R.string.ble_not_supported, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // A null default adapter means the device has no Bluetooth at all. That case gets its own
        // toast below.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            if (bluetoothAdapter.isEnabled()) {
                Intent intent = createUlanIntent(fragment.getContext(), dataToSign, signFormat, signUsage);
                fragment.startActivityForResult(intent, requestCode);
            } else {
                // A fragment that is not attached has no activity to host the dialog, so the call
                // ends silently.
                if (fragment.getActivity() == null) {
                    return;
                }
                // If the host activity is not a BaseActivity, no prompt is shown and nothing is
                // launched.
                if (fragment.getActivity() instanceof BaseActivity) {
                    showBluetoothDialog(((BaseActivity) fragment.getActivity()));
                }
            }
        } else {
            Toast.makeText(fragment.getActivity(), R.string.bluetooth_not_supported, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * 启动USBKey蓝牙签名
     *
     * @param dataToSign 需要签名的数据
     * @param signFormat 签名格式
     * @param signUsage  签名用途
     */
    public static void startUlanFromActivity(Activity activity, int requestCode, byte[] dataToSign,
                                             SignFormat signFormat, int signUsage) {
        if (!DeviceUtils.hasBluetoothLe(activity)) {
            Toast.makeText(activity, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            return;
        }
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            if (bluetoothAdapter.isEnabled()) {
                Intent intent = createUlanIntent(activity, dataToSign, signFormat, signUsage);
                activity.startActivityForResult(intent, requestCode);
            } else {
                // Unlike the fragment variant, the cast is unchecked here, so the activity must be
                // a BaseActivity when Bluetooth is disabled.
                showBluetoothDialog(((BaseActivity) activity));
            }
        } else {
            Toast.makeText(activity, R.string.bluetooth_not_supported, Toast.LENGTH_SHORT).show();
        }
    }

    private static Intent createUlanIntent(Context context, byte[] dataToSign,
                                           SignFormat signFormat, int signUsage) {
        Intent intent = new Intent(context, UlanActivity.class);
        intent.putExtra("ARG_ULAN_PLAIN_BYTES", dataToSign);
        // Stores the enum's int value, because onCreate reads the format back with getIntExtra.
        intent.putExtra("ARG_ULAN_SIGN_FORMAT", signFormat.getValue());
        intent.putExtra("ARG_ULAN_USAGE", signUsage);
        return intent;
    }

    private static void showBluetoothDialog(BaseActivity activity) {
        // The identifier 109 passed here is the one onPositive checks below. Only a positive
        // answer for this dialog opens the Bluetooth settings.
        activity.showInteractiveDialog(activity.getString(R.string.open_blue_tooth), activity.getString(R.string.confirm),
                activity.getString(R.string.dismiss), 109, new InteractiveDialog.EmptyActionListener() {
                    @Override
                    public void onPositive(int identifier) {
                        if (109 == identifier) {
                            // Marks the launch on the session manager before leaving for the
                            // system settings screen.
                            activity.getSessionManager().markExternalLaunch();
                            activity.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                        }
                    }
                });
    }
}
