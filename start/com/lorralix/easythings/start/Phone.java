package com.lorralix.easythings.start;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorralix.easythings.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's part under Robolectric: boots MyApplication and the launcher MainActivity from the
 * real manifest, runs the services and activities the app starts, hands results back, and carries
 * out typed commands (README.md). The start command and the tests both drive the app through it.
 */
public class Phone {
    private final PrintStream out;
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;

    public Phone(PrintStream out) {
        this.out = out;
    }

    /** Starts the app as the launcher does. */
    public Phone boot() throws InterruptedException {
        // the phone's state: Bluetooth and location on
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Shadows.shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        stack.add(Robolectric.buildActivity(MainActivity.class).setup());
        settle(500);
        return this;
    }

    /** Reads commands until quit or the end of the input. */
    public void repl(InputStreamReader input) throws Exception {
        out.println("ready");
        // the phone keeps running (MQTT messages, timers) while it waits for the next command
        java.util.concurrent.BlockingQueue<String> lines = new java.util.concurrent.LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(input)) {
                for (String l; (l = in.readLine()) != null; ) {
                    lines.add(l);
                }
            } catch (java.io.IOException ignored) {
            }
            lines.add("quit");
        });
        reader.setDaemon(true);
        reader.start();
        String line;
        while (true) {
            while ((line = lines.poll()) == null) {
                settle(100);
            }
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            out.println("> " + line);
            String[] words = line.split("\\s+", 3);
            try {
                if (!command(words, line)) {
                    break;
                }
            } catch (RuntimeException e) {
                out.println("error: " + e);
            }
            settle(300);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            stack.get(i).pause().stop().destroy();
        }
    }

    /** Runs one command; false to quit. */
    public boolean command(String[] words, String line) throws Exception {
        switch (words[0]) {
            case "quit":
                return false;
            case "screen":
                screen();
                break;
            case "tap": {
                View view = clickable(find(rest(line, 1)));
                // a row of a list view that takes no touch itself: the list clicks the row
                if (!view.isClickable() && view.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) view.getParent();
                    int position = list.getPositionForView(view);
                    list.performItemClick(view, position, list.getItemIdAtPosition(position));
                } else {
                    view.performClick();
                }
                break;
            }
            case "long":
                clickable(find(rest(line, 1))).performLongClick();
                break;
            case "touch": {
                // a finger put down at x, y pixels of the window in front (as on a shot), moved to
                // x2, y2 when given, and lifted
                List<View> roots = roots();
                View view = roots.get(roots.size() - 1);
                render(); // the screen shows the views before a finger finds what to touch
                String[] at = rest(line, 1).split("\\s+");
                float x = Float.parseFloat(at[0]), y = Float.parseFloat(at[1]);
                float x2 = at.length > 3 ? Float.parseFloat(at[2]) : x, y2 = at.length > 3 ? Float.parseFloat(at[3]) : y;
                long t = SystemClock.uptimeMillis();
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                for (int i = 1; at.length > 3 && i <= 10; i++) {
                    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE,
                            x + (x2 - x) * i / 10, y + (y2 - y) * i / 10, 0));
                }
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, x2, y2, 0));
                break;
            }
            case "swipe":
                swipe(find(words[1]), words.length > 2 ? words[2] : "up");
                break;
            case "type": {
                View view = find(words[1]);
                if (!(view instanceof EditText)) {
                    throw new IllegalArgumentException(words[1] + " is no text field");
                }
                // the finger focuses the field, the text goes in, and the user moves on (a number
                // wheel's field takes its value then)
                view.requestFocus();
                ((EditText) view).setText(words.length > 2 ? words[2] : "");
                view.clearFocus();
                break;
            }
            case "drag": {
                // drag <id or text> x1 y1 x2 y2, in percent of the view's width and height
                String[] w = line.trim().split("\\s+");
                int n = w.length - 4;
                drag(find(String.join(" ", java.util.Arrays.copyOfRange(w, 1, n))), Float.parseFloat(w[n]),
                        Float.parseFloat(w[n + 1]), Float.parseFloat(w[n + 2]), Float.parseFloat(w[n + 3]));
                break;
            }
            case "nodes":
                for (simmesh.SimNode n : simmesh.SimMesh.get().nodes()) {
                    StringBuilder sb = new StringBuilder(n.toString()).append(" rgb=").append(n.red).append(',')
                            .append(n.green).append(',').append(n.blue).append(" cct=").append(n.cct)
                            .append(" white=").append(n.white).append(" curtain=").append(n.curtainValue)
                            .append(n.curtainStatus == 1 ? " moving" : "").append(" modes=").append(n.colourModes.keySet());
                    sb.append(" version=").append(n.version);
                    sb.append(" groups=").append(n.groups.stream().map(g -> String.format("0x%04X", g))
                            .collect(java.util.stream.Collectors.toList()));
                    for (Map.Entry<String, byte[]> e : n.store.entrySet()) {
                        sb.append(' ').append(e.getKey()).append('=')
                                .append(com.telink.util.Arrays.bytesToHexString(e.getValue(), ","));
                    }
                    for (Map.Entry<Integer, byte[]> e : n.timers.entrySet()) {
                        // flags, month, day or week mask, hour, minute, second, scene
                        sb.append(" timer").append(e.getKey()).append('=')
                                .append(com.telink.util.Arrays.bytesToHexString(e.getValue(), ","));
                    }
                    for (Map.Entry<Integer, List<byte[]>> e : n.dynamics.entrySet()) {
                        // a dynamic or natural-light slot: hour (or duration) minute br ctw of each action
                        sb.append(String.format(" dynamic%02X=", e.getKey()));
                        for (byte[] a : e.getValue()) {
                            sb.append(String.format("%d:%02d/%d/%d ", a[1] & 0xFF, a[2] & 0xFF, a[3] & 0xFF, a[7] & 0xFF));
                        }
                    }
                    if (n.dynamicRunning != 0xFF) {
                        sb.append(String.format(" running=dynamic%02X times=%d", 0x60 | n.dynamicRunning, n.dynamicTimes));
                    }
                    out.println(sb);
                }
                break;
            case "slide":
                slide((SeekBar) find(words[1]), Integer.parseInt(words[2]));
                break;
            case "back": {
                // the back key goes to the window in front: the last shown dialog, else the activity
                Dialog dialog = null;
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    if (d.isShowing()) {
                        dialog = d;
                    }
                }
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    top().onBackPressed();
                }
                break;
            }
            case "outside":
                outside();
                break;
            case "scroll":
                ((RecyclerView) find(words[1])).scrollToPosition(Integer.parseInt(words[2]));
                break;
            case "wait":
                settle(Long.parseLong(words[1]));
                break;
            case "shot":
                shot(words[1]);
                break;
            case "set":
                System.setProperty(words[1], words.length > 2 ? words[2] : "");
                break;
            case "node":
                simmesh.SimMesh.get().setOnline(Integer.parseInt(words[1]), !"offline".equals(words[2]));
                break;
            case "sensor": {
                // sensor <address> <motion 1/0> <lux>: what a microwave-sensor light measures
                String[] w = line.trim().split("\\s+");
                simmesh.SimMesh.get().sensor(Integer.parseInt(w[1]), "1".equals(w[2]), Integer.parseInt(w[3]));
                break;
            }
            case "location":
                location(line.split("\\s+"));
                break;
            default:
                out.println("commands: screen | tap <id|text> | long <id|text> | touch <x> <y> [<x2> <y2>]"
                        + " | swipe <id> <left|right|up|down> | scroll <list id> <position>"
                        + " | drag <id|text> x1 y1 x2 y2 | slide <id> <value> | type <id> <text> | back | outside"
                        + " | wait <ms> | shot <file.png> | set <property> <value> | node <address> online|offline"
                        + " | sensor <address> <motion 1|0> <lux>"
                        + " | nodes | location <lat> <lon>|on|off | quit");
        }
        return true;
    }

    /** The phone's location: "on" / "off" (GPS and network), or a last known place (latitude, longitude). */
    public void location(String[] words) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        if (words.length == 2) {
            Shadows.shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, "on".equals(words[1]));
            Shadows.shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, "on".equals(words[1]));
            return;
        }
        Location place = new Location(LocationManager.GPS_PROVIDER);
        place.setLatitude(Double.parseDouble(words[1]));
        place.setLongitude(Double.parseDouble(words[2]));
        place.setTime(System.currentTimeMillis());
        Shadows.shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, place);
    }

    /** Pulls the view down from its top edge, as pull to refresh does. */
    private void pull(View view) throws Exception {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + 10;
        float distance = Math.max(300, view.getHeight() * 0.6f);
        long time = android.os.SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20, MotionEvent.ACTION_MOVE, x,
                    y + distance * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 220, MotionEvent.ACTION_UP, x, y + distance, 0));
        // Robolectric runs view animations without drawing, so a view's own onAnimationEnd (which
        // drawing calls on a phone) is called here once its animation is over.
        List<View> animated = new ArrayList<>();
        animated(view, animated);
        settle(500);
        java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (View v : animated) {
            if (v.getAnimation() == null || v.getAnimation().hasEnded()) {
                end.invoke(v);
            }
        }
    }

    private static void animated(View view, List<View> found) {
        if (view.getAnimation() != null) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                animated(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** A finger put down on the view, moved in ten steps and lifted; points in percent of its size. */
    public void drag(View view, float x1, float y1, float x2, float y2) {
        float w = view.getWidth() / 100f;
        float h = view.getHeight() / 100f;
        // the finger lands on what the screen shows: draw the view first (Robolectric draws nothing)
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float f = Math.max(0f, Math.min(1f, (i - 1) / 9f));
            MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                    (x1 + (x2 - x1) * f) * w, (y1 + (y2 - y1) * f) * h, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** Drags a seek bar to the value, as a finger does: start, move, stop. */
    public void slide(SeekBar bar, int value) {
        SeekBar.OnSeekBarChangeListener listener = Shadows.shadowOf(bar).getOnSeekBarChangeListener();
        if (listener != null) {
            listener.onStartTrackingTouch(bar);
        }
        bar.setProgress(value);
        if (listener != null) {
            listener.onStopTrackingTouch(bar);
        }
    }

    private static String rest(String line, int skip) {
        String[] parts = line.split("\\s+", skip + 1);
        return parts.length > skip ? parts[skip] : "";
    }

    /** Drags a finger across most of the view, towards the given side, as a swipe does. */
    public void swipe(View view, String way) throws Exception {
        if (way.equals("down")) {
            pull(view);
            return;
        }
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        float dx = way.equals("left") ? -1 : way.equals("right") ? 1 : 0;
        float dy = way.equals("up") ? -1 : way.equals("down") ? 1 : 0;
        dx *= view.getWidth() * 0.4f;
        dy *= view.getHeight() * 0.4f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x - dx, y - dy, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE,
                    x - dx + 2 * dx * i / 10, y - dy + 2 * dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // the screen's frames: each one lets the view run its scroll animation (pager, scroll view)
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            view.computeScroll();
        }
    }

    /** Lets the app's handlers, threads and the simulated devices run for the given time. */
    public void settle(long millis) throws InterruptedException {
        long step = Math.min(100, Math.max(1, millis));
        for (long done = 0; done < millis; done += step) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(step / 4);
            ShadowLooper.idleMainLooper(step, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper();
        services();
        activities();
        adverts();
        ShadowLooper.idleMainLooper();
    }

    /** The phone's radio hears the simulated nodes' adverts while the app runs a BLE scan. */
    private void adverts() {
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        if (scanner != null) {
            // the phone knows each advertising device by the name it advertises
            for (simmesh.SimNode n : simmesh.SimMesh.get().scan()) {
                Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(n.macString())).setName(n.meshName);
            }
            for (ScanCallback callback : new ArrayList<>(Shadows.shadowOf(scanner).getScanCallbacks())) {
                simmesh.SimAdvert.advertise(callback);
            }
        }
    }

    /** Runs the services the app started, as Android would. */
    private void services() {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        Intent intent;
        while ((intent = app.getNextStartedService()) != null) {
            if (intent.getComponent() == null) {
                continue;
            }
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> running = services.get(name);
            if (running != null) {
                running.withIntent(intent).startCommand(0, ++startId);
                continue;
            }
            try {
                Class<? extends Service> cls = Class.forName(name).asSubclass(Service.class);
                services.put(name, Robolectric.buildService(cls, intent).create().startCommand(0, ++startId));
            } catch (ClassNotFoundException e) {
                out.println("(no service " + name + ")");
            }
        }
    }

    /** The activities started so far, the launcher at the bottom. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    public Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /**
     * Does the phone's part for activities: starts what the top one asked for (an activity of
     * this app, by its component), and when the top one finishes hands its result to the one below.
     */
    private void activities() {
        ShadowActivity shadow = Shadows.shadowOf(top());
        ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
        if (next != null) {
            Intent intent = next.intent;
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                allow(next);
            } else if (android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS.equals(intent.getAction())) {
                // the user lets the app run unrestricted by battery optimisation
                PowerManager power = (PowerManager) top().getSystemService(Context.POWER_SERVICE);
                Shadows.shadowOf(power).setIgnoringBatteryOptimizations(top().getPackageName(), true);
                out.println("(allowed the app to ignore battery optimisation)");
            } else if (intent.getComponent() == null) {
                out.println("(the app asked the phone for " + intent.getAction() + ")");
            } else {
                try {
                    Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                            .asSubclass(Activity.class);
                    stack.add(Robolectric.buildActivity(cls, intent).setup());
                } catch (ClassNotFoundException e) {
                    out.println("(no activity " + intent.getComponent().getClassName() + ")");
                }
            }
        }
        while (stack.size() > 1 && top().isFinishing()) {
            ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
            ShadowActivity finished = Shadows.shadowOf(done.get());
            Intent request = done.getIntent();
            done.pause().stop().destroy();
            Shadows.shadowOf(top()).receiveResult(request, finished.getResultCode(), finished.getResultIntent());
        }
    }

    /** The user allows the permissions the app asks for. */
    private void allow(ShadowActivity.IntentForResult request) {
        String[] names = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        out.println("(allowed " + String.join(", ", names) + ")");
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]);
        Shadows.shadowOf(top()).receiveResult(request.intent, Activity.RESULT_OK, answer);
    }

    /** A touch outside the last shown dialog: it closes when it closes on an outside touch. */
    public void outside() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                shown.add(dialog);
            }
        }
        if (!shown.isEmpty()) {
            long t = SystemClock.uptimeMillis();
            shown.get(shown.size() - 1).onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        }
    }

    /** The windows shown now: the top activity's, then its dialogs. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        roots.add(top().getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // a dialog shown again is listed again: one window each
            if (dialog.isShowing() && dialog.getWindow() != null && !roots.contains(dialog.getWindow().getDecorView())) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        return roots;
    }

    /** A shown view by id name (name#n for the n-th, from 1) or by its whole text. */
    public View find(String target) {
        int nth = 1;
        String name = target;
        int hash = target.lastIndexOf('#');
        if (hash > 0) {
            nth = Integer.parseInt(target.substring(hash + 1));
            name = target.substring(0, hash);
        }
        List<View> found = new ArrayList<>();
        List<View> roots = roots();
        // dialogs first: they lie above the activity
        for (int i = roots.size() - 1; i >= 0; i--) {
            collect(roots.get(i), name, found);
        }
        if (found.size() < nth) {
            throw new IllegalArgumentException("no shown view " + target);
        }
        return found.get(nth - 1);
    }

    private void collect(View view, String name, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (name.equals(idName(view))) {
            found.add(view);
        } else if (view instanceof TextView && name.equals(String.valueOf(((TextView) view).getText()))) {
            found.add(clickable(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), name, found);
            }
        }
    }

    /** A view that takes no touch (a text or an image in a list row or a tab) passes it to the
     *  nearest clickable parent, as on a screen. */
    private static View clickable(View view) {
        View v = view;
        while (v != null && !v.isClickable() && !v.isLongClickable() && !(v.getParent() instanceof AdapterView)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v != null ? v : view;
    }

    private String idName(View view) {
        if (view.getId() == View.NO_ID || (view.getId() >>> 24) == 0) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void screen() {
        List<View> roots = roots();
        for (int i = 0; i < roots.size(); i++) {
            out.println(i == 0 ? "[" + top().getClass().getSimpleName() + "]" : "[dialog]");
            dump(roots.get(i), 1);
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        android.widget.Toast latest = ShadowToast.getLatestToast();
        if (toast == null && latest != null && latest.getView() != null) {
            // a toast with a view of its own (utilcode's ToastUtils): its message text
            View message = latest.getView().findViewById(android.R.id.message);
            toast = message instanceof TextView ? ((TextView) message).getText() : null;
        }
        if (toast != null) {
            out.println("[toast] " + toast);
        }
    }

    private void dump(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(view);
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        boolean checkable = view instanceof Checkable;
        if (id != null || (text != null && text.length() > 0) || checkable) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < depth; i++) {
                sb.append("  ");
            }
            sb.append(view.getClass().getSimpleName());
            if (id != null) {
                sb.append(" #").append(id);
            }
            if (text != null && text.length() > 0) {
                sb.append(" \"").append(text.toString().replace("\n", "\\n")).append('"');
            }
            if (checkable) {
                sb.append(((Checkable) view).isChecked() ? " [checked]" : " [unchecked]");
            }
            if (view instanceof SeekBar) {
                sb.append(" [").append(((SeekBar) view).getProgress()).append(']');
            }
            if (view.isSelected()) {
                sb.append(" [selected]");
            }
            out.println(sb);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1);
            }
        }
    }

    /** Draws the shown windows, as the phone's screen does. */
    private Bitmap render() {
        View root = top().getWindow().getDecorView();
        int width = Math.max(1, root.getWidth());
        int height = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View view : roots()) {
            view.draw(canvas);
        }
        return bitmap;
    }

    private void shot(String file) throws Exception {
        Bitmap bitmap = render();
        View root = top().getWindow().getDecorView();
        int width = Math.max(1, root.getWidth());
        int height = Math.max(1, root.getHeight());
        try (OutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        out.println("saved " + file + " (" + width + "x" + height + ")");
    }
}
