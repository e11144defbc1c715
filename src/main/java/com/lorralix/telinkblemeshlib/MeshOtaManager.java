package com.lorralix.telinkblemeshlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Finds the newest firmware file for a device type and updates one node over the air: connect,
 * login, then the image in numbered packets. Callbacks run on the main thread.
 */
public class MeshOtaManager {

    public enum FailedReason {
        /** The file is missing or cannot be read. */
        INVALID_OTA_FILE,
        /** No advertising node of the network has the address, or it refused the connection. */
        CONNECT_FAILED,
        LOGIN_FAILED,
        /** The node stopped taking packets. */
        DISCONNECTED,
        /** The node did not accept the finished image. */
        VERIFY_FAILED
    }

    public abstract static class Callback {
        public void didUpdateProgress(MeshOtaManager manager, int progress) {
        }

        public void didUpdateComplete() {
        }

        public void didUpdateFailed(MeshOtaManager manager, FailedReason reason) {
        }
    }

    static final String OTA_DIR = "ota";
    /** Image bytes in one packet. */
    static final int BLOCK_SIZE = 16;
    private static final long CONNECT_DELAY = 300;
    /** Time one packet takes on the radio. */
    private static final long PACKET_INTERVAL = 20;

    private static class SingleHolder {
        private static final MeshOtaManager instance = new MeshOtaManager();
    }

    public static MeshOtaManager getInstance() {
        return SingleHolder.instance;
    }

    private final MeshLink link = MeshLink.get();
    private Handler handler;
    private Callback callback;
    private List<byte[]> packets;
    private int sentCount;
    private int progress;

    private MeshOtaManager() {
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private synchronized Handler handler() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * The newest file in assets/ota for the device's type, or null when there is none. Whether it
     * is newer than the node's version is isNeedUpdate's to tell.
     */
    public MeshOtaFile getLatestOtaFile(MeshDeviceType deviceType, String version) {
        Context context = MeshManager.getInstance().getApplication();
        if (context == null || deviceType == null) {
            return null;
        }
        String[] names;
        try {
            names = context.getAssets().list(OTA_DIR);
        } catch (IOException e) {
            return null;
        }
        MeshOtaFile latest = null;
        for (String name : names == null ? new String[0] : names) {
            MeshOtaFile file = MeshOtaFile.fromAssetName(OTA_DIR, name);
            if (file != null && file.getDeviceType() == deviceType.getType()
                    && (latest == null || MeshOtaFile.compareVersion(file.getVersion(), latest.getVersion()) > 0)) {
                latest = file;
            }
        }
        return latest;
    }

    /**
     * Updates the node with that address in the network. Progress goes from 0 to 100, then
     * didUpdateComplete; or didUpdateFailed with the reason.
     */
    public void startOta(int address, MeshNetwork network, MeshOtaFile file, Context context) {
        stopOta();
        byte[] image = file == null ? null : file.readData(context);
        if (image == null || image.length == 0) {
            handler().post(() -> fail(FailedReason.INVALID_OTA_FILE));
            return;
        }
        packets = makePackets(image);
        handler().postDelayed(() -> connect(address, network), CONNECT_DELAY);
    }

    /**
     * Cancels the update; no callback follows.
     */
    public void stopOta() {
        handler().removeCallbacksAndMessages(null);
        if (packets != null) {
            packets = null;
            link.disconnect();
        }
    }

    /**
     * Data packets [index low, index high, 16 image bytes] (the last one padded with 0xFF), then
     * the end packet [count low, count high].
     */
    static List<byte[]> makePackets(byte[] image) {
        int count = (image.length + BLOCK_SIZE - 1) / BLOCK_SIZE;
        List<byte[]> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            byte[] packet = new byte[2 + BLOCK_SIZE];
            Arrays.fill(packet, (byte) 0xFF);
            packet[0] = (byte) i;
            packet[1] = (byte) (i >> 8);
            int len = Math.min(BLOCK_SIZE, image.length - i * BLOCK_SIZE);
            System.arraycopy(image, i * BLOCK_SIZE, packet, 2, len);
            list.add(packet);
        }
        list.add(new byte[]{(byte) count, (byte) (count >> 8)});
        return list;
    }

    private void connect(int address, MeshNetwork network) {
        MeshNode target = null;
        for (MeshNode node : link.scan()) {
            if (node.getShortAddress() == address && network.getName().equals(node.getName())) {
                target = node;
                break;
            }
        }
        if (target == null || !link.connect(target.getMacAddress())) {
            fail(FailedReason.CONNECT_FAILED);
            return;
        }
        if (!link.login(network)) {
            fail(FailedReason.LOGIN_FAILED);
            return;
        }
        sentCount = 0;
        progress = 0;
        Callback cb = callback;
        if (cb != null) cb.didUpdateProgress(this, 0);
        handler().postDelayed(sendRunnable, PACKET_INTERVAL);
    }

    private final Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
            if (packets == null) {
                return;
            }
            int dataCount = packets.size() - 1;
            boolean last = sentCount == dataCount;
            if (!link.otaWrite(packets.get(sentCount))) {
                fail(last ? FailedReason.VERIFY_FAILED : FailedReason.DISCONNECTED);
                return;
            }
            sentCount++;
            if (last) {
                packets = null;
                link.disconnect();
                Callback cb = callback;
                if (cb != null) cb.didUpdateComplete();
                return;
            }
            int percent = sentCount * 100 / dataCount;
            if (percent != progress) {
                progress = percent;
                Callback cb = callback;
                if (cb != null) cb.didUpdateProgress(MeshOtaManager.this, percent);
            }
            handler().postDelayed(this, PACKET_INTERVAL);
        }
    };

    private void fail(FailedReason reason) {
        stopOta();
        Callback cb = callback;
        if (cb != null) cb.didUpdateFailed(this, reason);
    }
}
