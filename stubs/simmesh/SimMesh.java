// The simulated mesh: stands in for the Bluetooth mesh devices (lights, curtains, switches), which
// are not rebuilt. The Telink SDK stand-in (com.telink.*) and telinkblemeshlib send their radio
// commands here; the answers are built from the nodes' state.
package simmesh;

import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A singleton holding a few nodes, applying the mesh commands sent to them and answering with
 * notifications built from their state.
 *
 * <h3>API</h3>
 * <ul>
 * <li>{@code SimMesh.get()} the mesh (nodes loaded on first use, see "Nodes" below).</li>
 * <li>{@code nodes()} all nodes (live objects); {@code node(address)} one, or null.</li>
 * <li>{@code login(meshName, password)}: true when an online node has that mesh name and password;
 *     the first such node becomes the connected one ({@code connectedNode()}).
 *     {@code connect(mac)} first picks the advertising node the next login must go through.
 *     {@code logout()}.</li>
 * <li>{@code send(opcode, dest, params)}: one mesh command to a node address, a group address
 *     (0x8000|n), 0xFFFF (all) or 0 (the connected node alone). Needs a login. Nodes that are offline, or whose mesh name is not
 *     the logged-in one, ignore it. State changes at once; answers are posted to the main Looper
 *     (Robolectric: {@code ShadowLooper.idleMainLooper()} delivers them).</li>
 * <li>{@code addListener(Listener)} / {@code removeListener}: {@code onNotify(opcode, src, params)}
 *     gets every answer; params are the notification's 10 parameter bytes.</li>
 * <li>{@code scan()}: the advertising (online) nodes, any mesh; read {@code meshName},
 *     {@code mac}, {@code address}, {@code type}/{@code childType} from each.</li>
 * <li>{@code changeAddress(oldAddress, newAddress, mac)}: what the 0xE0 command does.</li>
 * <li>{@code otaWrite(packet)}: one firmware-update packet to the connected node (see there).</li>
 * <li>{@code updateMesh(node, newName, newPassword)}: moves a node to another mesh name/password.</li>
 * <li>{@code refreshStatus()}: one 0xDC online-status report of every node of the logged-in mesh
 *     (offline ones with status 0). {@code notifyStatus(address)} reports one node.
 *     {@code setOnline(address, online)} changes a node and reports it.</li>
 * <li>{@code reset()} drops the nodes, the login and the listeners and reads the nodes again (call it
 *     before the light service starts); {@code load()} (re)reads the nodes.</li>
 * </ul>
 *
 * <h3>Commands (opcode: params) and answers</h3>
 * <ul>
 * <li>0xD0 on/off: [1 on / 0 off, ...]. Answer 0xDC. A curtain moves to open (on) or closed
 *     (off) at 10 % per 500 ms; the same command again while it moves stops it.</li>
 * <li>0xD2 brightness: [0..100]. Answer 0xDC.</li>
 * <li>0xE2 colour: [1, r] / [2, g] / [3, b] one channel; [4, r, g, b] all three; [5, v] colour
 *     temperature 0..100 (white level on RGBW nodes).</li>
 * <li>0xD7 group: [1 add / 0 delete, groupLo, groupHi]. 0xDD get groups: answer 0xD4
 *     [group n..., 0xFF fill] (n = group address & 0xFF). [1 add / 0 delete, groupLo, groupHi,
 *     tag] sets the group's sync tag / drops it when it is that tag (membership stays); custom
 *     [.., 0xD7, 0, 0, groupLo, groupHi] asks: answer [head, 0xD7, 0, tag, groupLo, groupHi].</li>
 * <li>0xEE scene: [1 add / 0 delete, id, lum, r, g, b, cct or white, delayLo, delayHi] stores
 *     the record; 0xEF [id] applies a stored scene; 0xC0 [x, id] get scene: answer 0xC1
 *     [id, record...] for that scene if stored, or for every stored scene when id is 0.</li>
 * <li>0xE4 set time: [yearLo, yearHi, month, day, hour, minute, second]. 0xE8 get time:
 *     answer 0xE9 in the same layout.</li>
 * <li>0xE5 timer: [op (0 add, 1 delete, 2 change, 3 enable, 4 disable), index (add: 0 = next
 *     free), flags (bit 7 enabled), month, day or week mask, hour, minute, second, scene].
 *     0xE6 get timers [x, index]: index 0 or absent = every timer, one 0xE7
 *     [0xA5, index, flags, month, day, hour, minute, second, scene] each; 0xFF = one 0xE7 summary
 *     with the index of each enabled timer (0 for a disabled one).</li>
 * <li>0xC7 get version: answer 0xC8 [0, version ascii (4 used)...].</li>
 * <li>0xE0 change address: [newLo, newHi, 1, 0x10, mac last byte first (6)] to the old address
 *     (or 255): the node with that MAC takes the new address; [newLo (, newHi)] alone moves the
 *     addressed node. Answer 0xE1 [newLo, newHi, mac LE] and its 0xDC status at the new address.</li>
 * <li>0xEA custom: [head, category, sub, ...]; answers 0xEB [head, category, ...] (head echoed):
 *     0x76 MAC/type query: [head, 0x76, type, childType, mac last byte first];
 *     0x25 curtain: [.., 0x25, 1, childType] / [.., 0x25, 5, shutter %] set, [.., 0x25, 3, curtain %]
 *     moves the curtain there (as 0xD0 does), [.., 0x25, 2, 0] stops it, [.., 0x25, 4, ID] keeps the
 *     Dooya ID, [.., 0x25, 6] calibrates (3 s, then [head, 0x25, 0xAC, 0x66 done, 1, ...]),
 *     [.., 0x25, 0xAC] asks; answer [head, 0x25, 0xAC, running (moving), status (calibrated),
 *     curtain %, shutter %, 0] after each; 0x00 [.., 0, 1, childType] changes a light's child type,
 *     [.., 0, 2] restores the factory defaults (settings, groups, scenes, timers, modes dropped);
 *     0x07 switch type [.., 7, 1 set / 0 ask, type]: answer [head, 7, 1 / 0, type];
 *     0x24 energy (child types 17-20): see energy;
 *     0x01 0x01 colour modes, see colourMode; 0x01 0x05 run [.., 1, 5, 1 built-in / 2 custom, ...]
 *     is stored as "custom1/5", [.., 1, 5, 0] stops it (drops it); 0x01 0x07 options [.., 1, 7, option, 1 set / 0 ask,
 *     value]: answer [head, 1, 7, option, 0, value]; 0x09 attributes [.., 9, 1 set / 0 ask, code,
 *     value...]: answer [head, 9, set/ask, code, value...];
 *     0x13 switch key action [.., 0x13, 0, key, press, action...] is stored per key and press
 *     ("switch" + key + "/" + press), unanswered;
 *     0x1B location [.., 0x1B, longitude, latitude (float bits, low byte first)], 0x1C sunrise /
 *     0x1D sunset action [.., cat, type (1 on/off, 3 scene, 4 custom; | 0x80 disabled), data...],
 *     0x1E time zone [.., 0x1E, 1, hour (| 0x80 west of UTC), minute]; [.., cat, 0] asks: see sun;
 *     0x10 dynamic (previous editor): [.., 0x10, 0xBB] drops the stored actions, each
 *     [.., 0x10, hour, minute, br, r, g, b, ctw, 0 enabled / 1 disabled] adds one, [.., 0x10, 0xAA]
 *     ends; [.., 0x10, 0x80 + i] asks for action i: answer [head, 0x10, action i without its
 *     category] (all 0 when there is none);
 *     0x60 | slot dynamic (upgraded editor; slots 0-3 natural light): [.., cat, 0xBB] starts a
 *     write, dropping the slot's actions (a running slot stops), [.., cat, 0xBB, count] drops count
 *     slots from it (clear all), [.., cat, 0xAA] ends a write; [.., cat, hour or duration hi,
 *     minute or duration lo, br, r, g, b, ctw, enable] adds an action to the slot; [.., cat, 0xD8,
 *     i] asks for action i: answer [head, cat, action i without its category] or [head, cat, 0xFF]
 *     past the last; [.., cat, 0xA0, times] runs the slot (times 0 = keeps repeating),
 *     [.., cat, 0xFF] stops it; [.., 0x60, 0] asks which slot runs: answer
 *     [head, 0x60 | running slot, running slot], 0xFF (cat 0x6F) when none runs;
 *     0x12 0x04 sensor link [.., 0x12, 4, op (1 link, 2 unlink, 0 ask), kind (1 door, 2 PIR,
 *     3 microwave), ID (4, high first, with link)]: answer [head, 0x12, 4, op, kind, linked ID or 0];
 *     0x41/0x51 (door) and 0x43/0x53 (motion) sensor on/off actions [.., cat, kind, values...]
 *     are stored per cat; kind 0 asks; answer [head, cat, stored kind, values...] if stored;
 *     any other [.., cat, sub, data...] is stored per (cat, sub) when it carries data beyond one
 *     0 byte, and answered [head, cat, sub, stored data...] (nothing if none stored).</li>
 * </ul>
 * A light with a microwave sensor (child 60-63) reports [0, 9, 4, lux lo, lux hi, motion 1/0] as
 * 0xEB every 5 s while the phone is logged in, and at once when {@code sensor(address, motion, lux)}
 * changes them.
 * 0xDC online status: two 4-byte records [address, status (0 offline, 1 online), level
 * (0 off, else brightness), 0]; address 0 = empty record.
 *
 * <h3>Nodes</h3>
 * System property {@code easythings.mesh.nodes} names a properties file (UTF-8):
 * <pre>
 * mesh.name=Srm@7478@a          # mesh name and password of every node (defaults shown)
 * mesh.password=475869
 * node.1.address=1              # one block per node, any key instead of "1"
 * node.1.mac=A4:C1:38:00:00:01
 * node.1.type=1                 # decimal or 0x..: 1 light, 7 curtain, 2 switch, 4 sensor...
 * node.1.childType=0x35         # light: 0x30 on/off, 0x31 dim, 0x32 cct, 0x33 rgb, 0x34 rgbw, 0x35 rgbcct
 * node.1.name=Light 1           # optional from here on
 * node.1.online=true
 * node.1.on=true
 * node.1.brightness=100
 * node.1.color=255,255,255
 * node.1.white=0
 * node.1.cct=50
 * node.1.groups=0x8001,0x8002
 * node.1.version=V1.0
 * node.1.curtain=0              # curtains: open % of curtain and shutter
 * node.1.shutter=0
 * node.1.motion=false           # lights with a microwave sensor: motion and lux they report
 * node.1.lux=0
 * node.1.meshName=...           # another mesh (e.g. a factory-new node "out_of_mesh")
 * node.1.meshPassword=...
 * </pre>
 * Without the property: two lights (1: RGBCCT, 2: CCT) and a curtain (3).
 */
public final class SimMesh {

    public interface Listener {
        void onNotify(int opcode, int srcAddress, byte[] params);
    }

    public static final String NODES_PROPERTY = "easythings.mesh.nodes";
    public static final int ADDRESS_ALL = 0xFFFF;
    public static final int OP_STATUS = 0xDC;
    public static final int OP_CUSTOM = 0xEA;
    public static final int OP_CUSTOM_REPLY = 0xEB;
    public static final int CUSTOM_MAC = 0x76;
    public static final int CUSTOM_CURTAIN = 0x25;
    public static final int CURTAIN_STATUS = 0xAC;
    public static final int CUSTOM_SWITCH_ACTION = 0x13;
    public static final int DYNAMIC = 0x10;
    public static final int DYNAMIC_NEW = 0x60;
    public static final int CUSTOM_SENSOR_ID = 0x12;
    public static final int SUN_LOCATION = 0x1B;
    public static final int SUN_TIMEZONE = 0x1E;
    public static final int ENERGY = 0x24;
    public static final int LOAD_WATTS = 60;
    public static final int SENSOR_PERIOD = 5000;

    private static SimMesh sInstance;

    private final List<SimNode> mNodes = new CopyOnWriteArrayList<>();
    private final List<Listener> mListeners = new CopyOnWriteArrayList<>();
    private String mMeshName = "Srm@7478@a";
    private String mPassword = "475869";
    private SimNode mConnected;
    private SimNode mPreferred;
    private java.io.ByteArrayOutputStream mOta;
    private int mOtaNext;
    private String mLoginName;
    private Handler mHandler;

    public static synchronized SimMesh get() {
        if (sInstance == null) {
            sInstance = new SimMesh();
            sInstance.load();
        }
        return sInstance;
    }

    public List<SimNode> nodes() {
        return mNodes;
    }

    public SimNode node(int address) {
        for (SimNode n : mNodes) {
            if (n.address == address) return n;
        }
        return null;
    }

    public SimNode nodeByMac(byte[] mac) {
        for (SimNode n : mNodes) {
            if (java.util.Arrays.equals(n.mac, mac)) return n;
        }
        return null;
    }

    public String meshName() {
        return mMeshName;
    }

    public String meshPassword() {
        return mPassword;
    }

    public void addListener(Listener l) {
        if (!mListeners.contains(l)) mListeners.add(l);
    }

    public void removeListener(Listener l) {
        mListeners.remove(l);
    }

    // ---- login / scan ----

    public synchronized boolean login(String meshName, String password) {
        mConnected = null;
        mLoginName = null;
        mOta = null;
        for (SimNode n : mNodes) {
            if (mPreferred != null && n != mPreferred) continue;
            if (n.online && eq(n.meshName, meshName) && eq(n.meshPassword, password)) {
                mConnected = n;
                mLoginName = meshName;
                handler().removeCallbacks(mSensorReports);
                handler().postDelayed(mSensorReports, SENSOR_PERIOD);
                return true;
            }
        }
        return false;
    }

    /** Connects to the advertising node with that MAC; the next login goes through it only. */
    public synchronized boolean connect(byte[] mac) {
        logout();
        SimNode n = nodeByMac(mac);
        mPreferred = n != null && n.online ? n : null;
        return mPreferred != null;
    }

    public synchronized void logout() {
        mConnected = null;
        mLoginName = null;
        mPreferred = null;
        mOta = null;
    }

    public boolean isLoggedIn() {
        return mConnected != null;
    }

    /** The node the phone is connected to, or null. */
    public SimNode connectedNode() {
        return mConnected;
    }

    /** The advertising nodes: every online node, whatever its mesh. */
    public List<SimNode> scan() {
        List<SimNode> list = new ArrayList<>();
        for (SimNode n : mNodes) {
            if (n.online) list.add(n);
        }
        return list;
    }

    public void updateMesh(SimNode node, String newName, String newPassword) {
        node.meshName = newName;
        node.meshPassword = newPassword;
    }

    // ---- status ----

    public void setOnline(int address, boolean online) {
        SimNode n = node(address);
        if (n == null) return;
        n.online = online;
        if (mConnected == n && !online) {
            mConnected = null;
            for (SimNode o : mNodes) {
                if (o.online && eq(o.meshName, mLoginName)) {
                    mConnected = o;
                    break;
                }
            }
        }
        if (mConnected != null) reportStatus(java.util.Collections.singletonList(n));
    }

    public void notifyStatus(int address) {
        SimNode n = node(address);
        if (n != null && mConnected != null) reportStatus(java.util.Collections.singletonList(n));
    }

    /** Every node of the logged-in mesh, offline ones with status 0. */
    public void refreshStatus() {
        if (mConnected == null) return;
        List<SimNode> list = new ArrayList<>();
        for (SimNode n : mNodes) {
            if (eq(n.meshName, mLoginName)) list.add(n);
        }
        reportStatus(list);
    }

    private void reportStatus(List<SimNode> list) {
        for (int i = 0; i < list.size(); i += 2) {
            byte[] p = new byte[10];
            record(p, 0, list.get(i));
            if (i + 1 < list.size()) record(p, 4, list.get(i + 1));
            SimNode src = mConnected != null ? mConnected : list.get(i);
            post(OP_STATUS, src.address, p);
        }
    }

    private static void record(byte[] p, int off, SimNode n) {
        p[off] = (byte) n.address;
        p[off + 1] = (byte) (n.online ? 1 : 0);
        p[off + 2] = (byte) (n.online ? n.reportedLevel() : 0);
    }

    // ---- commands ----

    public void send(int opcode, int dest, byte[] params) {
        if (mConnected == null) return;
        byte[] p = params == null ? new byte[0] : params;
        if (dest == 0) {
            // the connected node alone, even when another node shares its address
            if (mConnected.online) apply(mConnected, opcode & 0xFF, p, mConnected.address);
            return;
        }
        for (SimNode n : mNodes) {
            if (!n.online || !eq(n.meshName, mLoginName)) continue;
            if (dest == ADDRESS_ALL || dest == n.address || ((dest & 0x8000) != 0 && n.inGroup(dest))) {
                apply(n, opcode & 0xFF, p, dest);
            }
        }
    }

    private void apply(SimNode n, int opcode, byte[] p, int dest) {
        switch (opcode) {
            case 0xD0:
                boolean on = at(p, 0) != 0;
                // a curtain moving one way stops when told the same way again
                boolean stop = n.type == 7 && n.curtainStatus == 1 && n.on == on;
                n.on = on;
                notifyStatus(n.address);
                if (n.type == 7) {
                    moveCurtain(n, stop ? -1 : n.on ? 100 : 0);
                }
                break;
            case 0xD2:
                n.brightness = Math.min(100, at(p, 0));
                n.on = n.brightness > 0;
                notifyStatus(n.address);
                break;
            case 0xE2:
                colour(n, p);
                break;
            case 0xD7:
                group(n, p);
                break;
            case 0xDD:
                answerGroups(n);
                break;
            case 0xEE:
                scene(n, p);
                break;
            case 0xEF:
                loadScene(n, at(p, 0));
                break;
            case 0xC0:
                answerScenes(n, at(p, 1));
                break;
            case 0xE4:
                setTime(n, p);
                break;
            case 0xE8:
                answerTime(n);
                break;
            case 0xE5:
                timer(n, p);
                break;
            case 0xE6:
                answerTimers(n, at(p, 1));
                break;
            case 0xC7:
                byte[] v = n.version.getBytes(StandardCharsets.US_ASCII);
                byte[] r = new byte[10];
                System.arraycopy(v, 0, r, 1, Math.min(9, v.length));
                post(0xC8, n.address, r);
                break;
            case 0xE0:
                if (p.length >= 10) {
                    byte[] mac = new byte[6];
                    for (int i = 0; i < 6; i++) mac[i] = p[9 - i];
                    if (java.util.Arrays.equals(mac, n.mac)) {
                        changeAddress(n.address, (at(p, 0) | at(p, 1) << 8), mac);
                    }
                } else if (dest == n.address && p.length > 0) {
                    changeAddress(n.address, (at(p, 0) | at(p, 1) << 8), n.mac);
                }
                break;
            case OP_CUSTOM:
                custom(n, p);
                break;
            default:
                n.store.put("op" + Integer.toHexString(opcode), p.clone());
                break;
        }
    }

    /** The node with that MAC (on oldAddress) takes newAddress, answers 0xE1 and reports its status. */
    public boolean changeAddress(int oldAddress, int newAddress, byte[] mac) {
        for (SimNode n : mNodes) {
            if (n.address == oldAddress && java.util.Arrays.equals(n.mac, mac)) {
                n.address = newAddress;
                byte[] r = new byte[10];
                r[0] = (byte) newAddress;
                r[1] = (byte) (newAddress >> 8);
                System.arraycopy(n.macLittleEndian(), 0, r, 2, 6);
                post(0xE1, newAddress, r);
                notifyStatus(newAddress);
                return true;
            }
        }
        return false;
    }

    private void colour(SimNode n, byte[] p) {
        switch (at(p, 0)) {
            case 1:
                n.red = at(p, 1);
                break;
            case 2:
                n.green = at(p, 1);
                break;
            case 3:
                n.blue = at(p, 1);
                break;
            case 4:
                n.red = at(p, 1);
                n.green = at(p, 2);
                n.blue = at(p, 3);
                break;
            case 5:
                setCctOrWhite(n, at(p, 1));
                break;
            default:
                n.store.put("colour" + at(p, 0), p.clone());
                break;
        }
    }

    /** Moves a curtain 10 % each 500 ms towards target (-1 stops it); reports its status at start and end. */
    private void moveCurtain(final SimNode n, final int target) {
        n.curtainStatus = target < 0 ? 0 : 1;
        n.curtainTarget = target;
        custom(n, new byte[]{0, (byte) CUSTOM_CURTAIN, (byte) CURTAIN_STATUS});
        if (target < 0) return;
        handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (n.curtainStatus != 1 || n.curtainTarget != target) return;
                int d = target - n.curtainValue;
                n.curtainValue += Integer.signum(d) * Math.min(10, Math.abs(d));
                if (n.curtainValue != target) {
                    handler().postDelayed(this, 500);
                    return;
                }
                n.curtainStatus = 0;
                custom(n, new byte[]{0, (byte) CUSTOM_CURTAIN, (byte) CURTAIN_STATUS});
            }
        }, 500);
    }

    private void group(SimNode n, byte[] p) {
        int g = at(p, 1) | (at(p, 2) << 8);
        if (p.length > 3) {
            // the sync tag of the group
            byte[] tag = n.store.get("sync" + g);
            if (at(p, 0) == 1) {
                n.store.put("sync" + g, new byte[]{p[3]});
            } else if (tag != null && tag[0] == p[3]) {
                n.store.remove("sync" + g);
            }
        } else if (at(p, 0) == 1) {
            if (!n.groups.contains(g)) n.groups.add(g);
        } else {
            n.groups.remove(Integer.valueOf(g));
        }
    }

    private void answerGroups(SimNode n) {
        byte[] r = new byte[10];
        java.util.Arrays.fill(r, (byte) 0xFF);
        for (int i = 0; i < n.groups.size() && i < 10; i++) r[i] = (byte) (n.groups.get(i) & 0xFF);
        post(0xD4, n.address, r);
    }

    private void scene(SimNode n, byte[] p) {
        int id = at(p, 1);
        if (at(p, 0) == 1) {
            n.scenes.put(id, java.util.Arrays.copyOfRange(p, 2, Math.max(2, p.length)));
        } else {
            n.scenes.remove(id);
        }
    }

    private static void setCctOrWhite(SimNode n, int v) {
        if (n.childType == 0x34 || n.childType == 0x64) {
            n.white = v;
        } else {
            n.cct = v;
        }
    }

    private void loadScene(SimNode n, int id) {
        byte[] s = n.scenes.get(id);
        if (s == null) return;
        if (at(s, 0) > 0) n.brightness = at(s, 0);
        n.on = at(s, 0) > 0;
        n.red = at(s, 1);
        n.green = at(s, 2);
        n.blue = at(s, 3);
        setCctOrWhite(n, at(s, 4));
        notifyStatus(n.address);
    }

    /** One 0xC1 per stored scene asked for (id 0 = all). */
    private void answerScenes(SimNode n, int id) {
        for (Integer i : new TreeSet<>(n.scenes.keySet())) {
            if (id != 0 && id != i) continue;
            byte[] r = new byte[10];
            r[0] = (byte) (int) i;
            byte[] s = n.scenes.get(i);
            System.arraycopy(s, 0, r, 1, Math.min(9, s.length));
            post(0xC1, n.address, r);
        }
    }

    private void setTime(SimNode n, byte[] p) {
        Calendar c = Calendar.getInstance();
        c.set(at(p, 0) | at(p, 1) << 8, at(p, 2) - 1, at(p, 3), at(p, 4), at(p, 5), at(p, 6));
        n.clockOffset = c.getTimeInMillis() - System.currentTimeMillis();
    }

    private void answerTime(SimNode n) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis() + n.clockOffset);
        int y = c.get(Calendar.YEAR);
        post(0xE9, n.address, new byte[]{(byte) y, (byte) (y >> 8), (byte) (c.get(Calendar.MONTH) + 1),
                (byte) c.get(Calendar.DAY_OF_MONTH), (byte) c.get(Calendar.HOUR_OF_DAY),
                (byte) c.get(Calendar.MINUTE), (byte) c.get(Calendar.SECOND), 0, 0, 0});
    }

    private void timer(SimNode n, byte[] p) {
        int index = at(p, 1);
        byte[] t = n.timers.get(index);
        switch (at(p, 0)) {
            case 0:
                if (index == 0) {
                    index = 1;
                    while (n.timers.containsKey(index)) index++;
                }
                n.timers.put(index, java.util.Arrays.copyOfRange(p, 2, 9));
                break;
            case 2:
                n.timers.put(index, java.util.Arrays.copyOfRange(p, 2, 9));
                break;
            case 1:
                n.timers.remove(index);
                break;
            case 3:
            case 4:
                if (t != null && t.length > 0) {
                    t[0] = (byte) (at(p, 0) == 3 ? (t[0] | 0x80) : (t[0] & 0x7F));
                }
                break;
        }
    }

    private void answerTimers(SimNode n, int index) {
        if (index == 0xFF) {
            byte[] r = new byte[10];
            int k = 0;
            for (Integer i : new TreeSet<>(n.timers.keySet())) {
                if (k < 10) r[k++] = (byte) ((n.timers.get(i)[0] & 0x80) != 0 ? (int) i : 0);
            }
            post(0xE7, n.address, r);
            return;
        }
        for (Integer i : new TreeSet<>(n.timers.keySet())) {
            if (index != 0 && index != i) continue;
            byte[] r = new byte[10];
            r[0] = (byte) 0xA5;
            r[1] = (byte) (int) i;
            byte[] t = n.timers.get(i);
            System.arraycopy(t, 0, r, 2, Math.min(8, t.length));
            post(0xE7, n.address, r);
        }
    }

    /** Custom command [head, category, sub, ...], see the class comment. */
    private void custom(SimNode n, byte[] p) {
        int head = at(p, 0);
        int cat = at(p, 1);
        int sub = at(p, 2);
        byte[] r = new byte[10];
        r[0] = (byte) head;
        r[1] = (byte) cat;
        if (cat == CUSTOM_MAC) {
            r[2] = (byte) n.type;
            r[3] = (byte) n.childType;
            System.arraycopy(n.macLittleEndian(), 0, r, 4, 6);
            post(OP_CUSTOM_REPLY, n.address, r);
            return;
        }
        if (cat == CUSTOM_CURTAIN) {
            if (sub == 1 && p.length > 3) {
                n.childType = at(p, 3);
            } else if (sub == 3 && p.length > 3) {
                moveCurtain(n, at(p, 3));
                return;
            } else if (sub == 2) {
                moveCurtain(n, -1);
                return;
            } else if (sub == 4 && p.length > 3) {
                n.store.put("dooyaId", new byte[]{p[3]});
            } else if (sub == 5 && p.length > 3) {
                n.shutterValue = at(p, 3);
                n.curtainStatus = 1;
            } else if (sub == 6) {
                calibrate(n, p[0]);
            }
            r[2] = (byte) CURTAIN_STATUS;
            r[3] = (byte) n.curtainStatus;
            r[4] = (byte) n.calibration;
            r[5] = (byte) n.curtainValue;
            r[6] = (byte) n.shutterValue;
            post(OP_CUSTOM_REPLY, n.address, r);
            return;
        }
        if (cat == DYNAMIC || (cat & 0xF0) == DYNAMIC_NEW) {
            dynamic(n, p, r);
            return;
        }
        if (cat == 0 && sub == 1 && p.length > 3) {
            n.childType = at(p, 3);
        }
        if (cat == 0 && sub == 2) {
            restore(n);
            return;
        }
        if (cat == ENERGY && n.childType >= 17 && n.childType <= 20) {
            energy(n, sub, r);
            return;
        }
        if (cat == 1 && sub == 1) {
            colourMode(n, p, r);
            return;
        }
        if (cat == 1 && sub == 7 && p.length > 4) {
            String option = "option" + at(p, 3);
            if (at(p, 4) == 1) n.store.put(option, new byte[]{p.length > 5 ? p[5] : 0});
            r[2] = 7;
            r[3] = p[3];
            r[5] = n.store.containsKey(option) ? n.store.get(option)[0] : 0;
            post(OP_CUSTOM_REPLY, n.address, r);
            return;
        }
        if (cat == 9 && p.length > 3) {
            String attr = "attr" + at(p, 3);
            if (sub == 1) n.store.put(attr, java.util.Arrays.copyOfRange(p, 4, Math.max(4, p.length)));
            byte[] v = n.store.containsKey(attr) ? n.store.get(attr) : new byte[0];
            r[2] = (byte) sub;
            r[3] = p[3];
            System.arraycopy(v, 0, r, 4, Math.min(6, v.length));
            post(OP_CUSTOM_REPLY, n.address, r);
            return;
        }
        if (cat == 0xD7 && p.length > 5) {
            byte[] tag = n.store.get("sync" + (at(p, 4) | at(p, 5) << 8));
            r[3] = tag != null ? tag[0] : 0;
            r[4] = p[4];
            r[5] = p[5];
            post(OP_CUSTOM_REPLY, n.address, r);
            return;
        }
        if (cat >= SUN_LOCATION && cat <= SUN_TIMEZONE && p.length > 2) {
            sun(n, p, r);
            return;
        }
        if (cat == CUSTOM_SWITCH_ACTION && p.length > 5) {
            // a wireless switch key's action: one per key and press type, no answer
            n.store.put("switch" + at(p, 3) + "/" + at(p, 4), java.util.Arrays.copyOfRange(p, 5, p.length));
            return;
        }
        if (cat == CUSTOM_SENSOR_ID && sub == 4 && p.length > 4) {
            // the sensor linked to a light, one per kind: 1 link (with its ID), 2 unlink, 0 ask
            String sensor = "sensor" + at(p, 4);
            if (at(p, 3) == 1 && p.length > 8) n.store.put(sensor, java.util.Arrays.copyOfRange(p, 5, 9));
            if (at(p, 3) == 2) n.store.remove(sensor);
            r[2] = 4;
            r[3] = p[3];
            r[4] = p[4];
            if (n.store.containsKey(sensor)) System.arraycopy(n.store.get(sensor), 0, r, 5, 4);
            post(OP_CUSTOM_REPLY, n.address, r);
            return;
        }
        if (cat == 0x41 || cat == 0x43 || cat == 0x51 || cat == 0x53) {
            // a linked sensor's on (0x41 door, 0x43 motion) or off (0x51, 0x53) action; kind 0 asks
            String action = "action" + cat;
            if (sub != 0) n.store.put(action, java.util.Arrays.copyOfRange(p, 2, p.length));
            if (!n.store.containsKey(action)) return;
            byte[] a = n.store.get(action);
            System.arraycopy(a, 0, r, 2, Math.min(8, a.length));
            post(OP_CUSTOM_REPLY, n.address, r);
            return;
        }
        // the switch type [.., 7, 1 set / 0 ask, type] is kept under its set
        String key = "custom" + cat + "/" + (cat == 7 ? 1 : sub);
        if (cat == 1 && sub == 5 && p.length == 4 && p[3] == 0) {
            // the run (built-in or custom effect) stops
            n.store.remove(key);
            return;
        }
        boolean get = p.length <= 3 || (p.length == 4 && p[3] == 0);
        if (!get) {
            n.store.put(key, java.util.Arrays.copyOfRange(p, 3, p.length));
        }
        byte[] data = n.store.get(key);
        if (data == null) return;
        r[2] = (byte) sub;
        System.arraycopy(data, 0, r, 3, Math.min(7, data.length));
        post(OP_CUSTOM_REPLY, n.address, r);
    }

    /** Calibration: the curtain's motor runs 3 s, then the node is calibrated and reports 0x66 (done). */
    private void calibrate(final SimNode n, final byte head) {
        n.calibration = 0;
        handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                n.calibration = 1;
                post(OP_CUSTOM_REPLY, n.address, new byte[]{head, (byte) CUSTOM_CURTAIN, (byte) CURTAIN_STATUS, 0x66,
                        1, (byte) n.curtainValue, (byte) n.shutterValue});
            }
        }, 3000);
    }

    /** Factory restore: the node's settings go back to their defaults. */
    private void restore(SimNode n) {
        n.on = true;
        n.brightness = 100;
        n.red = n.green = n.blue = 255;
        n.white = 0;
        n.cct = 50;
        n.groups.clear();
        n.scenes.clear();
        n.timers.clear();
        n.colourModes.clear();
        n.dynamics.clear();
        n.dynamicRunning = 0xFF;
        n.store.clear();
        n.calibration = 0;
        n.energyUsed = 0;
        notifyStatus(n.address);
    }

    /**
     * Energy metering [head, 0x24, sub, ...]: answer [head, 0x24, sub, value (4 bytes, high first)]:
     * sub 2 input and 3 output voltage (mV; 230 V in, out while on), 4 current (mA), 5 power (W: a
     * LOAD_WATTS load at the brightness while on), 6 energy used in total and 7 since the last clear
     * (mWh, metered at each ask); 8 clears the energy used.
     */
    private void energy(SimNode n, int sub, byte[] r) {
        long now = System.currentTimeMillis();
        int watts = n.on ? LOAD_WATTS * n.brightness / 100 : 0;
        double used = watts * (now - n.meterAt) / 3600.0;
        n.energyTotal += used;
        n.energyUsed += used;
        n.meterAt = now;
        if (sub == 8) n.energyUsed = 0;
        long[] values = {0, 0, 230000, n.on ? 230000 : 0, watts * 1000L / 230, watts, (long) n.energyTotal,
                (long) n.energyUsed, 0};
        long v = sub < values.length ? values[sub] : 0;
        r[2] = (byte) sub;
        for (int i = 0; i < 4; i++) r[3 + i] = (byte) (v >> (24 - 8 * i));
        post(OP_CUSTOM_REPLY, n.address, r);
    }

    /** Sets a microwave-sensor light's motion and lux (as its sensor measures them) and lets it report them. */
    public void sensor(int address, boolean motion, int lux) {
        SimNode n = node(address);
        if (n == null) return;
        n.motion = motion;
        n.lux = lux;
        reportSensor(n);
    }

    /** A light with a microwave sensor (child 60-63) reports [0, 9, 4, lux lo, lux hi, motion]. */
    private void reportSensor(SimNode n) {
        if (mConnected == null || !n.online || n.type != 1 || n.childType < 60 || n.childType > 63
                || !eq(n.meshName, mLoginName)) return;
        post(OP_CUSTOM_REPLY, n.address, new byte[]{0, 9, 4, (byte) n.lux, (byte) (n.lux >> 8), (byte) (n.motion ? 1 : 0)});
    }

    /** Every SENSOR_PERIOD ms while the phone is logged in, each sensor light reports. */
    private final Runnable mSensorReports = new Runnable() {
        @Override
        public void run() {
            if (mConnected == null) return;
            for (SimNode n : mNodes) reportSensor(n);
            handler().postDelayed(this, SENSOR_PERIOD);
        }
    };

    /** Dynamic modes: custom categories 0x10 and 0x60..0x6F, see the class comment. */
    private void dynamic(SimNode n, byte[] p, byte[] r) {
        int cat = at(p, 1);
        int sub = at(p, 2);
        List<byte[]> actions = n.dynamics.get(cat);
        if (cat == DYNAMIC_NEW && sub == 0 && p.length == 3) {
            r[1] = (byte) (DYNAMIC_NEW | n.dynamicRunning & 0x0F);
            r[2] = (byte) n.dynamicRunning;
        } else if (cat == DYNAMIC && sub >= 0x80 && sub < 0xA0) {
            if (actions != null && sub - 0x80 < actions.size()) {
                System.arraycopy(actions.get(sub - 0x80), 1, r, 2, 8);
            }
        } else if (cat != DYNAMIC && sub == 0xD8) {
            int i = at(p, 3);
            if (actions != null && i < actions.size()) {
                System.arraycopy(actions.get(i), 1, r, 2, 8);
            } else {
                r[2] = (byte) 0xFF;
            }
        } else {
            if (cat != DYNAMIC && sub == 0xA0) {
                n.dynamicRunning = cat & 0x0F;
                n.dynamicTimes = at(p, 3);
            } else if (cat != DYNAMIC && sub == 0xFF && p.length == 3) {
                if (n.dynamicRunning == (cat & 0x0F)) n.dynamicRunning = 0xFF;
            } else if (sub == 0xBB) {
                // the slot's actions go (and it stops running), or those of count slots from it
                for (int c = cat; c < cat + (p.length > 3 ? at(p, 3) : 1); c++) {
                    n.dynamics.remove(c);
                    if (cat != DYNAMIC && n.dynamicRunning == (c & 0x0F)) n.dynamicRunning = 0xFF;
                }
            } else if (sub != 0xAA) {
                if (!n.dynamics.containsKey(cat)) {
                    n.dynamics.put(cat, new ArrayList<byte[]>());
                }
                n.dynamics.get(cat).add(java.util.Arrays.copyOfRange(p, 1, 10));
            }
            return;
        }
        post(OP_CUSTOM_REPLY, n.address, r);
    }

    /**
     * Colour modes [head, 1, 1, op, id, ...]: op 1 [.., pos 1..5, r, g, b] stores one colour, op 2
     * deletes the mode, op 0 asks: id 0 answers [head, 1, 1, 0, 0, maskHi, maskLo] (bit i = mode
     * i + 1 stored), any other id one [head, 1, 1, 0, id, colours, pos, r, g, b] per colour.
     */
    private void colourMode(SimNode n, byte[] p, byte[] r) {
        int id = at(p, 4);
        r[2] = 1;
        switch (at(p, 3)) {
            case 1:
                int[] colours = n.colourModes.get(id);
                if (colours == null) {
                    colours = new int[]{-1, -1, -1, -1, -1};
                    n.colourModes.put(id, colours);
                }
                int pos = at(p, 5);
                if (pos >= 1 && pos <= 5) colours[pos - 1] = at(p, 6) << 16 | at(p, 7) << 8 | at(p, 8);
                break;
            case 2:
                n.colourModes.remove(id);
                break;
            case 0:
                if (id == 0) {
                    int mask = 0;
                    for (Integer i : n.colourModes.keySet()) mask |= 1 << (i - 1);
                    r[5] = (byte) (mask >> 8);
                    r[6] = (byte) mask;
                    post(OP_CUSTOM_REPLY, n.address, r);
                    break;
                }
                int[] c = n.colourModes.get(id);
                if (c == null) break;
                int count = 0;
                for (int v : c) if (v >= 0) count++;
                for (int i = 0; i < 5; i++) {
                    if (c[i] < 0) continue;
                    byte[] one = r.clone();
                    one[4] = (byte) id;
                    one[5] = (byte) count;
                    one[6] = (byte) (i + 1);
                    one[7] = (byte) (c[i] >> 16);
                    one[8] = (byte) (c[i] >> 8);
                    one[9] = (byte) c[i];
                    post(OP_CUSTOM_REPLY, n.address, one);
                }
                break;
        }
    }

    /**
     * Sunrise and sunset [head, cat, data...]: 0x1B location, 0x1C sunrise action, 0x1D sunset
     * action, 0x1E time zone; each is stored whole ("sun" + cat) and answered [head, cat, data...];
     * [head, cat, 0] asks for the stored one.
     * The time-zone answer also carries the day's sunrise and sunset (hour, minute) in bytes 6-9,
     * worked out on the node's clock for the stored place and zone; a new place reports it again.
     */
    private void sun(SimNode n, byte[] p, byte[] r) {
        int cat = at(p, 1);
        byte[] data = java.util.Arrays.copyOfRange(p, 2, Math.min(10, p.length));
        if (p.length == 3 && p[2] == 0) {
            data = n.store.get("sun" + cat);
            if (data == null) return;
        }
        n.store.put("sun" + cat, data);
        System.arraycopy(data, 0, r, 2, data.length);
        if (cat == SUN_TIMEZONE) sunTimes(n, r);
        post(OP_CUSTOM_REPLY, n.address, r);
        byte[] zone = n.store.get("sun" + SUN_TIMEZONE);
        if (cat == SUN_LOCATION && zone != null) {
            byte[] z = new byte[10];
            z[0] = p[0];
            z[1] = (byte) SUN_TIMEZONE;
            System.arraycopy(zone, 0, z, 2, zone.length);
            sunTimes(n, z);
            post(OP_CUSTOM_REPLY, n.address, z);
        }
    }

    /** Today's sunrise and sunset at the node's place, in its zone, into r[6..9] (NOAA's approximation). */
    private static void sunTimes(SimNode n, byte[] r) {
        byte[] place = n.store.get("sun" + SUN_LOCATION);
        if (place == null || place.length < 8) return;
        int zone = (at(r, 3) & 0x7F) * 60 + at(r, 4);
        if ((at(r, 3) & 0x80) != 0) zone = -zone;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(place).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        float lon = b.getFloat(0);
        float lat = b.getFloat(4);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis() + n.clockOffset);
        double g = 2 * Math.PI / 365 * (c.get(Calendar.DAY_OF_YEAR) - 1);
        double eqTime = 229.18 * (0.000075 + 0.001868 * Math.cos(g) - 0.032077 * Math.sin(g)
                - 0.014615 * Math.cos(2 * g) - 0.040849 * Math.sin(2 * g));
        double decl = 0.006918 - 0.399912 * Math.cos(g) + 0.070257 * Math.sin(g) - 0.006758 * Math.cos(2 * g)
                + 0.000907 * Math.sin(2 * g) - 0.002697 * Math.cos(3 * g) + 0.00148 * Math.sin(3 * g);
        double phi = Math.toRadians(lat);
        double cosHa = Math.cos(Math.toRadians(90.833)) / (Math.cos(phi) * Math.cos(decl)) - Math.tan(phi) * Math.tan(decl);
        double ha = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosHa))));
        int rise = Math.floorMod((int) Math.round(720 - 4 * (lon + ha) - eqTime) + zone, 1440);
        int set = Math.floorMod((int) Math.round(720 - 4 * (lon - ha) - eqTime) + zone, 1440);
        r[6] = (byte) (rise / 60);
        r[7] = (byte) (rise % 60);
        r[8] = (byte) (set / 60);
        r[9] = (byte) (set % 60);
    }

    /**
     * One OTA packet to the connected node: [indexLo, indexHi, 16 image bytes] in order from 0,
     * then [countLo, countHi]. The end packet checks the count; the node then runs the image and
     * takes its leading ASCII text (e.g. "V1.1") as its version. False when not logged in, out of
     * order or the count is wrong.
     */
    public synchronized boolean otaWrite(byte[] packet) {
        if (mConnected == null || packet == null || packet.length < 2) return false;
        int index = at(packet, 0) | at(packet, 1) << 8;
        if (packet.length == 2) {
            boolean ok = mOta != null && index == mOtaNext;
            if (ok) {
                byte[] image = mOta.toByteArray();
                StringBuilder v = new StringBuilder();
                for (int i = 0; i < image.length && v.length() < 8 && image[i] > 0x20 && image[i] < 0x7F; i++) {
                    v.append((char) image[i]);
                }
                if (v.length() > 0) mConnected.version = v.toString();
            }
            mOta = null;
            return ok;
        }
        if (index == 0) {
            mOta = new java.io.ByteArrayOutputStream();
            mOtaNext = 0;
        }
        if (mOta == null || index != mOtaNext) {
            mOta = null;
            return false;
        }
        mOta.write(packet, 2, packet.length - 2);
        mOtaNext++;
        return true;
    }

    // ---- answers ----

    /** Posts one notification to the listeners on the main Looper. */
    public void post(final int opcode, final int src, byte[] params) {
        final byte[] p = java.util.Arrays.copyOf(params, Math.max(10, params.length));
        handler().post(new Runnable() {
            @Override
            public void run() {
                for (Listener l : mListeners) {
                    l.onNotify(opcode, src, p.clone());
                }
            }
        });
    }

    private synchronized Handler handler() {
        if (mHandler == null || mHandler.getLooper() != Looper.getMainLooper()) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    // ---- nodes ----

    public synchronized void reset() {
        logout();
        mListeners.clear();
        load();
    }

    public synchronized void load() {
        mNodes.clear();
        String file = System.getProperty(NODES_PROPERTY);
        Properties pr = new Properties();
        if (file != null && !file.isEmpty()) {
            try (InputStream in = new FileInputStream(file)) {
                pr.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new IllegalStateException("cannot read " + NODES_PROPERTY + "=" + file, e);
            }
        } else {
            pr.setProperty("node.1.address", "1");
            pr.setProperty("node.1.mac", "A4:C1:38:00:00:01");
            pr.setProperty("node.1.type", "1");
            pr.setProperty("node.1.childType", "0x35");
            pr.setProperty("node.2.address", "2");
            pr.setProperty("node.2.mac", "A4:C1:38:00:00:02");
            pr.setProperty("node.2.type", "1");
            pr.setProperty("node.2.childType", "0x32");
            pr.setProperty("node.3.address", "3");
            pr.setProperty("node.3.mac", "A4:C1:38:00:00:03");
            pr.setProperty("node.3.type", "7");
            pr.setProperty("node.3.childType", "1");
        }
        mMeshName = pr.getProperty("mesh.name", "Srm@7478@a");
        mPassword = pr.getProperty("mesh.password", "475869");
        TreeSet<String> keys = new TreeSet<>();
        for (String k : pr.stringPropertyNames()) {
            if (k.startsWith("node.") && k.indexOf('.', 5) > 0) keys.add(k.substring(5, k.indexOf('.', 5)));
        }
        for (String k : keys) {
            String b = "node." + k + ".";
            SimNode n = new SimNode(num(pr.getProperty(b + "address")), pr.getProperty(b + "mac"),
                    pr.getProperty(b + "name", "node " + k), num(pr.getProperty(b + "type", "1")),
                    num(pr.getProperty(b + "childType", "0x35")));
            n.meshName = pr.getProperty(b + "meshName", mMeshName);
            n.meshPassword = pr.getProperty(b + "meshPassword", mPassword);
            n.online = Boolean.parseBoolean(pr.getProperty(b + "online", "true"));
            n.on = Boolean.parseBoolean(pr.getProperty(b + "on", "true"));
            n.brightness = num(pr.getProperty(b + "brightness", "100"));
            String[] c = pr.getProperty(b + "color", "255,255,255").split(",");
            n.red = num(c[0]);
            n.green = num(c[1]);
            n.blue = num(c[2]);
            n.white = num(pr.getProperty(b + "white", "0"));
            n.cct = num(pr.getProperty(b + "cct", "50"));
            n.version = pr.getProperty(b + "version", "V1.0");
            n.curtainValue = num(pr.getProperty(b + "curtain", "0"));
            n.shutterValue = num(pr.getProperty(b + "shutter", "0"));
            n.motion = Boolean.parseBoolean(pr.getProperty(b + "motion", "false"));
            n.lux = num(pr.getProperty(b + "lux", "0"));
            String g = pr.getProperty(b + "groups", "").trim();
            if (!g.isEmpty()) {
                for (String s : g.split(",")) n.groups.add(num(s));
            }
            mNodes.add(n);
        }
    }

    // ---- helpers ----

    static int num(String s) {
        s = s.trim();
        return s.startsWith("0x") || s.startsWith("0X") ? Integer.parseInt(s.substring(2), 16) : Integer.parseInt(s);
    }

    static int at(byte[] p, int i) {
        return i < p.length ? p[i] & 0xFF : 0;
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
