/*
 * Runs the app from its launcher as a device would, then prints the screen it reaches. It gives a
 * location fix, lets the app run, and prints the top activity, its visible texts and any dialog.
 * It also saves a screenshot of that screen.
 */
package com.ixriro.sseomtagi.google;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The start command's run (not a test: Start runs it): the app from its launcher to the screen it reaches. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRun {
    @Test
    public void start() throws Exception {
        AppHost host = AppHost.start();
        // The fix is sent on both the GPS and network providers.
        host.giveLocation(37.5665, 126.9780);
        // The run length comes from the start.millis system property, and is 8000 ms when that
        // property is unset.
        host.run(Long.getLong("start.millis", 8000));
        Activity top = host.top();
        Dialog dialog = host.dialog();
        System.out.println("Activity reached: " + (top == null ? "none" : top.getClass().getName()));
        System.out.println("Visible texts: " + AppHost.texts(top.getWindow().getDecorView()));
        if (dialog != null) System.out.println("Dialog shown: " + AppHost.texts(dialog.getWindow().getDecorView()));
        File shot = AppHost.screenshot(top.getWindow().getDecorView(), new File("target/start.png"));
        System.out.println("Screenshot: " + shot.getAbsolutePath());
    }
}
