// The simulated mesh (stand-in for the Bluetooth mesh devices, which are not rebuilt): the nodes'
// radio adverts, as a plain Android BLE scan of the phone receives them.
package simmesh;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Each advertising (online) node's advert. Scan record: flags [02 01 06], the complete local name
 * (the node's mesh name), then manufacturer data [len, 0xFF, 0x11, 0x02 (company 0x0211), 0x18,
 * 0x03, MAC last byte first (6), address low, high, type, child type]. With a 10-character mesh
 * name the 0xFF falls on byte 16, where the app's discovery reads it.
 */
public final class SimAdvert {

    private SimAdvert() {
    }

    public static byte[] record(SimNode n) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(new byte[]{2, 0x01, 0x06}, 0, 3);
        byte[] name = n.meshName == null ? new byte[0] : n.meshName.getBytes(StandardCharsets.UTF_8);
        b.write(name.length + 1);
        b.write(0x09);
        b.write(name, 0, name.length);
        byte[] data = {(byte) 0xFF, 0x11, 0x02, 0x18, 0x03};
        b.write(data.length + 10);
        b.write(data, 0, data.length);
        b.write(n.macLittleEndian(), 0, 6);
        b.write(n.address);
        b.write(n.address >> 8);
        b.write(n.type);
        b.write(n.childType);
        return b.toByteArray();
    }

    /** Hands every advertising node's advert to a running scan's callback. */
    public static void advertise(ScanCallback callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        for (SimNode n : SimMesh.get().scan()) {
            ScanResult result = new ScanResult(adapter.getRemoteDevice(n.macString()),
                    ScanRecord.parseFromBytes(record(n)), -60, SystemClock.elapsedRealtimeNanos());
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }
}
