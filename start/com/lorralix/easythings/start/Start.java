/*
 * Runs the interactive app session inside a JUnit test, so the Robolectric runner with native
 * graphics supplies Android, and reports the test outcome as the exit status.
 */
package com.lorralix.easythings.start;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStreamReader;

/** The start command (./run): the app on the Robolectric phone, driven by typed commands. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    public static void main(String[] args) {
        // Going through JUnitCore, rather than calling run directly, lets the Robolectric runner
        // set up Android first.
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        new Phone(System.out).boot().repl(new InputStreamReader(System.in));
    }
}
