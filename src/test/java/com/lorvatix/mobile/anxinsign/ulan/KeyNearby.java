package com.lorvatix.mobile.anxinsign.ulan;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.lorvatix.mobile.anxinsign.AppOnThisMachine;
import com.lorvatix.mobile.anxinsign.AppRun;
import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.ulankey.UlanKey;
import com.lorvatix.mobile.ulantoolkit.UlanToolkit;
import com.lorvatix.mobile.ulantoolkit.connection.ConnectManager;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothManager;

import standin.ulankey.StandInKey;

/**
 * A Bluetooth key in reach of the phone, for the job tests: the stand-in key behind Robolectric's
 * Bluetooth shadows, Bluetooth on, the app allowed to scan (as far as the manifest asks).
 */
public final class KeyNearby {
    private static final String ADDRESS = "00:11:22:33:44:55";

    private final StandInKey key;
    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCallback appCallback;

    public KeyNearby(String keyId, String pin) throws Exception {
        // The key modules keep process-wide singletons; each test starts as a new process would.
        for (Class<?> c : new Class<?>[]{UlanKey.class, UlanToolkit.class, ConnectManager.class,
                Class.forName("com.lorvatix.mobile.ulantoolkit.connection.ble.BleGattManager")}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        AppOnThisMachine.grant(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // What a phone grants with BLUETOOTH to an app that targets 28, and Robolectric's SDK 35 asks for.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothManager manager = app.getSystemService(BluetoothManager.class);
        adapter = manager.getAdapter();
        shadowOf(adapter).setEnabled(true);
        key = new StandInKey(keyId, pin, 6);
        device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setGattConnectionInterceptor(newGatt -> {
            ShadowBluetoothGatt shadowGatt = shadowOf(newGatt);
            shadowGatt.addDiscoverableService(key.service());
            appCallback = shadowGatt.getGattCallback();
            shadowGatt.setGattCallback(key.wrap(appCallback));
            shadowOf(manager).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, device);
            gatt = newGatt;
        });
    }

    /** The signing screen scans: the key answers, is connected and gives its certificate; the PIN is asked. */
    public void answerScanOf(Activity ulan) throws Exception {
        AppRun.waitFor(() -> !shadowOf(adapter).getLeScanCallbacks().isEmpty());
        answerScan();
        AppRun.waitFor(() -> ulan.findViewById(R.id.input_pwd).getVisibility() == View.VISIBLE);
    }

    /** The key answers the phone's scan and the phone's Bluetooth reports the link up. */
    public void answerScan() {
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(device, -40, key.advertisement());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        shadowOf(gatt).notifyConnection(ADDRESS);
    }

    /** Whether the key answers the phone's packets; while it doesn't, they still go out. */
    public void answers(boolean answers) {
        shadowOf(gatt).setGattCallback(answers ? key.wrap(appCallback) : appCallback);
    }

    /** The signing screen has closed and let the key go: the phone's Bluetooth reports the link down. */
    public void released() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        ShadowBluetoothManager.reset();
        gatt = null;
    }

    /** Types the PIN on the signing screen and taps Done. */
    public static void enterPin(Activity ulan, String pin) {
        ((EditText) ulan.findViewById(R.id.input_pwd)).setText(pin);
        AppRun.idle();
        ulan.findViewById(R.id.btn_done).performClick();
        AppRun.idle();
    }
}
