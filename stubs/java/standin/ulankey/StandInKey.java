package standin.ulankey;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.UUID;

/**
 * Stand-in for the Bluetooth signing key, a device: its advertisement, its GATT service (write
 * characteristic cd20, notify characteristic cd21) and, in stubs/native/BLEKey.c, its card: one
 * self-signed RSA 2048 certificate made with OpenSSL when the key is created, the private key that
 * signs, one seal image and a PIN with a retry count.
 * <p>
 * How it is reached: the app scans and connects with the Android Bluetooth API, which Robolectric's
 * shadows carry. A test hands {@link #advertisement()} to the app's scan callback, adds
 * {@link #service()} to the shadow GATT and puts {@link #wrap(BluetoothGattCallback)} in front of the
 * app's GATT callback. ShadowBluetoothGatt reports each characteristic write to that callback; the
 * key takes the packet, and once an APDU is complete posts its answer on the main looper as
 * notifications of at most 20 bytes, as a key answers over the air.
 */
public final class StandInKey {
    public static final UUID SERVICE = UUID.fromString("0000cb01-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000cd20-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000cd21-0000-1000-8000-00805f9b34fb");
    private static final UUID CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final String keyId;
    private final long handle;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BluetoothGattService service;
    private final BluetoothGattCharacteristic notify;

    /**
     * @param keyId   the 16-character id the key advertises
     * @param pin     its PIN
     * @param retries wrong PINs allowed before it locks
     */
    public StandInKey(String keyId, String pin, int retries) {
        this.keyId = keyId;
        this.handle = create("Key " + keyId, pin, retries);
        service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CONFIG,
                BluetoothGattDescriptor.PERMISSION_WRITE | BluetoothGattDescriptor.PERMISSION_READ));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
    }

    /**
     * Flags, the 16-bit service UUID cb01 and the key id as manufacturer data.
     */
    public byte[] advertisement() {
        byte[] id = keyId.getBytes();
        byte[] record = new byte[3 + 4 + 2 + id.length];
        byte[] head = {2, 0x01, 0x06, 3, 0x03, 0x01, (byte) 0xcb, (byte) (id.length + 1), (byte) 0xff};
        System.arraycopy(head, 0, record, 0, head.length);
        System.arraycopy(id, 0, record, head.length, id.length);
        return record;
    }

    public BluetoothGattService service() {
        return service;
    }

    /**
     * The app's GATT callback with the key in front of it.
     */
    public BluetoothGattCallback wrap(final BluetoothGattCallback app) {
        return new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                app.onConnectionStateChange(gatt, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                app.onServicesDiscovered(gatt, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(gatt, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
                final byte[] answer = WRITE.equals(c.getUuid()) ? receive(handle, c.getValue()) : null;
                if (answer != null) {
                    handler.post(() -> {
                        for (int i = 0; i < answer.length; i += 20) {
                            notify.setValue(Arrays.copyOfRange(answer, i, Math.min(answer.length, i + 20)));
                            app.onCharacteristicChanged(gatt, notify);
                        }
                    });
                }
                app.onCharacteristicWrite(gatt, c, status);
            }
        };
    }

    private static native long create(String commonName, String pin, int retries);

    private static native byte[] receive(long handle, byte[] packet);

    static {
        System.loadLibrary("BLEKey");
    }
}
