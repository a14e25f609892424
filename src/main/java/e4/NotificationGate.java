package e4;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

/** Whether the watch can reach its phone: Bluetooth is on and a paired device is there. */
public final class NotificationGate {
    private NotificationGate() {
    }

    public static Boolean isBluetoothConnected(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        try {
            return adapter != null && adapter.isEnabled() && !adapter.getBondedDevices().isEmpty();
        } catch (SecurityException e) {
            // Without the Bluetooth permission the paired devices cannot be read.
            return false;
        }
    }
}
