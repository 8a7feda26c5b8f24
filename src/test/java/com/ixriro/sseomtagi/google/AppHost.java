package com.ixriro.sseomtagi.google;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Plays the host's part around the app under Robolectric, as a device and its user would: starts the
 * stand-in servers, gives the device an id and a location, launches the manifest's launcher, runs each
 * activity the app starts (an activity stack), grants the runtime permissions the app asks for, and
 * lets time pass so the app's own flow runs.
 */
public final class AppHost {
    public static final String DEVICE_ID = "5e1f0c2a9b7d4e63";
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowActivity.PermissionsRequest answered;

    /** Stand-ins up, device prepared, launcher activity launched. */
    public static AppHost start() throws Exception {
        standin.app.AppServer.start();
        standin.eltetec.EltetecServer.start();
        standin.adsync.AdSyncServer.start();
        standin.ohpoint.OhPointServer.start();
        AppHost host = new AppHost();
        Settings.Secure.putString(host.app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        LocationManager lm = (LocationManager) host.app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        host.launch(host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName()));
        return host;
    }

    public Activity launch(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            if (!stack.isEmpty()) stack.get(stack.size() - 1).pause();
            stack.add(c);
            c.setup();
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Lets the app run for about the given time: main-thread tasks, background requests, started activities. */
    public void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            step();
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the app until the condition holds (at most 20 s); returns whether it did. */
    public boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            step();
            if (condition.getAsBoolean()) return true;
        }
        return false;
    }

    public <T extends Activity> T waitForActivity(Class<T> cls) {
        waitFor(() -> cls.isInstance(top()));
        return cls.cast(top());
    }

    private void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                stack.remove(i);
                if (i == stack.size() && i > 0) stack.get(i - 1).resume();
                c.pause().stop().destroy();
            }
        }
        Activity top = top();
        if (top == null) return;
        ShadowActivity shadow = shadowOf(top);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        if (request != null && request != answered) {
            answered = request;
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null) next = shadow.getNextStartedActivity();
        if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
            launch(next);
        } else if (next != null && Settings.ACTION_LOCATION_SOURCE_SETTINGS.equals(next.getAction())) {
            shadow.receiveResult(next, Activity.RESULT_CANCELED, null);
        }
    }

    /** A location fix, as the device's GPS would give. */
    public void giveLocation(double latitude, double longitude) {
        LocationManager lm = (LocationManager) app.getSystemService(LocationManager.class);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location l = new Location(provider);
            l.setLatitude(latitude);
            l.setLongitude(longitude);
            l.setTime(System.currentTimeMillis());
            l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(l);
        }
    }

    public Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Taps a view as a user would, then lets the app react. */
    public void tap(View view) {
        view.performClick();
        run(200);
    }

    /** The texts a user sees on a view tree: TextViews that are shown, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    public static File screenshot(View root, File out) throws Exception {
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }
}
