// The simulated mesh (stand-in for the Bluetooth mesh devices, which are not rebuilt): one node's state.
package simmesh;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One simulated mesh node. Fields are public and read/changed by SimMesh; tests and the
 * run may set them (then call SimMesh.get().notifyStatus(address) to let the mesh report it).
 */
public class SimNode {
    /** Mesh address (1..254, 255 = not yet given one, the app moves it with 0xE0). */
    public int address;
    /** MAC in display order: mac[0] is "AA" of "AA:BB:CC:DD:EE:FF". */
    public byte[] mac = new byte[6];
    public String name;
    /** Device type (TypeInfo.TYPE_*: 1 light, 7 curtain, 2/3/10..13 switch, 4 sensor...). */
    public int type;
    /** Child type (TypeInfo.LIGHT_* for lights, CURTAIN_* for curtains...). */
    public int childType;
    /** Mesh name and password the node belongs to (advertised name = mesh name). */
    public String meshName;
    public String meshPassword;
    public boolean online = true;
    public boolean on = true;
    /** 0..100 */
    public int brightness = 100;
    public int red = 255, green = 255, blue = 255;
    public int white;
    /** 0..100 (warm..cold) */
    public int cct = 50;
    /** Curtains: 0 stopped, 1 moving; open percentage of the curtain and of the shutter. */
    public int curtainStatus;
    public int curtainValue;
    public int shutterValue;
    /** Group addresses (0x8000 | n). */
    public final List<Integer> groups = new ArrayList<>();
    /** Scene id -> stored scene record (as sent in 0xEE add). */
    public final Map<Integer, byte[]> scenes = new TreeMap<>();
    /** Timer index -> stored timer record (as sent in 0xE5 add/change). */
    public final Map<Integer, byte[]> timers = new TreeMap<>();
    /** Colour modes: mode id (1..16) -> its five colours as 0xRRGGBB, -1 for an empty slot. */
    public final Map<Integer, int[]> colourModes = new TreeMap<>();
    /** Curtains: the open percentage being moved to while curtainStatus is 1. */
    public int curtainTarget;
    /** Curtains: calibration 0 not done, 1 done (reported as the curtain status). */
    public int calibration;
    /** Energy metering (child types 17-20): energy used in total and since the last clear (mWh), metered up to meterAt (ms). */
    public double energyTotal, energyUsed;
    public long meterAt = System.currentTimeMillis();
    /** Lights with a microwave sensor (child types 60-63): motion detected and the light level (lux) they report. */
    public boolean motion;
    public int lux;
    /** Other settings: custom-command key -> stored bytes. */
    public final Map<String, byte[]> store = new HashMap<>();
    /**
     * Dynamic modes: custom category (0x10 previous editor, 0x60 | slot upgraded editor) -> its
     * actions as sent, 9 bytes each: category, hour (or duration hi), minute (or duration lo), br,
     * r, g, b, ctw, 0 enabled / 1 disabled.
     */
    public final Map<Integer, List<byte[]>> dynamics = new TreeMap<>();
    /** The running dynamic slot (0..15) or 0xFF; times: how often it runs, 0 = keeps repeating. */
    public int dynamicRunning = 0xFF;
    public int dynamicTimes;
    /** Firmware version text, e.g. "V1.0" (answered to 0xC7). */
    public String version = "V1.0";
    /** Device clock offset in ms against the host clock (set by 0xE4). */
    public long clockOffset;

    public SimNode() {
    }

    public SimNode(int address, String mac, String name, int type, int childType) {
        this.address = address;
        this.mac = parseMac(mac);
        this.name = name;
        this.type = type;
        this.childType = childType;
    }

    /** "AA:BB:CC:DD:EE:FF" (also without colons). */
    public String macString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            if (i > 0) sb.append(':');
            sb.append(String.format("%02X", mac[i] & 0xFF));
        }
        return sb.toString();
    }

    /** The MAC as radio packets carry it: last byte first. */
    public byte[] macLittleEndian() {
        byte[] b = new byte[6];
        for (int i = 0; i < 6; i++) b[i] = mac[5 - i];
        return b;
    }

    public boolean inGroup(int groupAddress) {
        return groups.contains(groupAddress);
    }

    /** Level the status notifications report: 0 when off, else the brightness (at least 1). */
    public int reportedLevel() {
        return on ? Math.max(1, brightness) : 0;
    }

    public static byte[] parseMac(String s) {
        String hex = s.replace(":", "").replace("-", "").trim();
        byte[] b = new byte[6];
        for (int i = 0; i < 6; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return b;
    }

    @Override
    public String toString() {
        return "SimNode{" + address + " " + macString() + " " + name + " type=" + type + "/" + childType
                + (online ? " online" : " offline") + (on ? " on " : " off ") + brightness + "}";
    }
}
