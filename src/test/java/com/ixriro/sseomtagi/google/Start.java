package com.ixriro.sseomtagi.google;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** The README's start command: runs StartRun under Robolectric, the app's host here. */
public final class Start {
    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(StartRun.class);
        for (Failure f : r.getFailures()) System.out.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
