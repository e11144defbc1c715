package com.lorralix.easythings;

import android.widget.TextView;

import com.lorralix.easythings.start.Phone;
import com.lorralix.easythings.Dao.MacDao;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import simmesh.SimMesh;

/** What the tests that drive the app through one phone share: its start, typed commands and what a view shows. */
public abstract class PhoneTest {
    protected Phone phone;
    /** What the phone printed: screens, toasts, errors. */
    protected final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /** Starts the app on the default simulated mesh with these MACs stored, and lets it scan. */
    protected void bootWith(String... macs) throws Exception {
        SimMesh.get().reset();
        for (String mac : macs) {
            new MacDao(RuntimeEnvironment.getApplication()).insert(mac);
        }
        phone = new Phone(new PrintStream(out, true)).boot();
        phone.settle(3000);
    }

    /** Types the lines as the start command does (README), letting the app settle after each. */
    protected void run(String... lines) throws Exception {
        for (String line : lines) {
            phone.command(line.split("\\s+", 3), line);
            phone.settle(300);
        }
    }

    protected String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    protected boolean shown(String target) {
        try {
            return phone.find(target).isShown();
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** A test's nodes file ends with it. */
    @After
    public void defaultNodes() {
        System.clearProperty(SimMesh.NODES_PROPERTY);
        SimMesh.get().reset();
    }
}
