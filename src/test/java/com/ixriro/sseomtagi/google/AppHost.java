package com.ixriro.sseomtagi.google;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.net.Uri;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadelia.core.Activity.Main.CMainActivity;
import com.quadelia.core.Activity.Permission.CPermissionActivity;
import com.quadelia.core.Activity.User.SignIn.CSignInActivity;
import com.quadelia.core.Ulit.Result.CResultPermission;

import com.yalantis.ucrop.UCrop;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Plays the host's part around the app under Robolectric, as a device and its user would: starts the
 * stand-in servers, gives the device an id, an advertising id (Google Play services' service) and a
 * location, launches the manifest's launcher, runs each activity the app starts (an activity stack: a
 * covered activity is stopped, and started again when it shows again), grants the runtime permissions
 * the app asks for, and lets time pass so the app's own flow runs.
 */
public final class AppHost {
    /** Each host is a new device with the app newly installed. */
    public final String deviceId = Long.toHexString(Double.doubleToLongBits(Math.random()));
    /** The advertising id that Google Play services gives; all zeros once the user has deleted it. */
    public String advertisingId = UUID.randomUUID().toString();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Set<Activity> stopped = new HashSet<>();
    /** Every activity launched, in order. */
    public final List<Activity> launched = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowActivity.PermissionsRequest answered;
    /** Whether the picture the user picks shows a face (else it is all one colour). */
    public boolean photoWithFace = true;

    /**
     * Stand-ins up, device prepared, launcher activity launched; the user agrees to the permission notice
     * and allows every permission the app asks for. The app's own flow then goes on (run or waitFor).
     */
    public static AppHost start() throws Exception {
        AppHost host = launchApp();
        if (CResultPermission.isAllPermission(host.app)) return host;
        if (host.waitFor(() -> host.dialog() != null)) host.tap(host.dialog().findViewById(R.id.dialog_notice_confirm_button));
        if (host.waitFor(() -> host.top() instanceof CPermissionActivity)) host.tap(host.top().findViewById(R.id.permission_confirm_button));
        return host;
    }

    /** Signs in with an id and password on the sign-in screen the app reaches on a new device. */
    public CMainActivity signIn(String loginId, String password) {
        CSignInActivity signIn = waitForActivity(CSignInActivity.class);
        ((EditText) signIn.findViewById(R.id.sign_in_id_edit_text)).setText(loginId);
        ((EditText) signIn.findViewById(R.id.sign_in_password_edit_text)).setText(password);
        tap(signIn.findViewById(R.id.sign_in_login_button));
        return waitForActivity(CMainActivity.class);
    }

    /** Stand-ins up, device prepared, launcher activity launched. */
    public static AppHost launchApp() throws Exception {
        standin.app.AppServer.start();
        standin.eltetec.EltetecServer.start();
        standin.adsync.AdSyncServer.start();
        standin.ohpoint.OhPointServer.start();
        AppHost host = new AppHost();
        host.launch(host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName()));
        return host;
    }

    /** The device: its Android id, location providers on, and Google Play services' advertising id service. */
    public AppHost() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        LocationManager lm = (LocationManager) app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "AdvertisingIdService"), new Binder() {
                    @Override
                    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                        reply.writeNoException();
                        if (code == 1) reply.writeString(advertisingId); // getId
                        else reply.writeInt(0); // isLimitAdTrackingEnabled
                        return true;
                    }
                });
    }

    public Activity launch(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 && cls.isInstance(top()) && !top().isFinishing()) {
                stack.get(stack.size() - 1).newIntent(intent);
                return top();
            }
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && stack.stream().anyMatch(c -> cls.isInstance(c.get()))) {
                // the last activity of that class and those above it finish; it is made anew (standard launch mode)
                for (int i = stack.size() - 1; i >= 0; i--) {
                    stack.get(i).get().finish();
                    if (cls.isInstance(stack.get(i).get())) break;
                }
            }
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            if (!stack.isEmpty()) stack.get(stack.size() - 1).pause();
            stack.add(c);
            launched.add(c.get());
            c.setup();
            if (!translucent(c.get())) {
                for (ActivityController<? extends Activity> below : stack) {
                    if (below != c && stopped.add(below.get())) below.stop();
                }
            }
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private static boolean translucent(Activity a) {
        TypedArray t = a.obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
        try {
            return t.getBoolean(0, false);
        } finally {
            t.recycle();
        }
    }

    /**
     * Lets the app run for at least the given time, of the app's own clock (the main looper's) and of the
     * machine's: main-thread tasks, background requests, started activities.
     */
    public void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        long appEnd = SystemClock.uptimeMillis() + millis;
        do {
            step();
        } while (System.currentTimeMillis() < end || SystemClock.uptimeMillis() < appEnd);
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

    /** Sends one of the app's requests with a delegate that only notes its answer, and runs the app until it comes. */
    public <T> void request(Class<T> delegate, Consumer<T> send) {
        boolean[] answered = {false};
        send.accept(delegate.cast(Proxy.newProxyInstance(delegate.getClassLoader(), new Class<?>[]{delegate}, (p, m, a) -> answered[0] = true)));
        if (!waitFor(() -> answered[0])) throw new AssertionError("no answer to " + delegate.getSimpleName());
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
        for (Activity top = top(); top != null && answer(top); top = top()) {
            // what a started activity itself started at once runs too
        }
        // after what it started is running, as on a device, a finished activity is destroyed
        boolean uncovered = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                uncovered |= i == stack.size() - 1;
                stack.remove(i);
                if (!stopped.remove(c.get())) c.pause().stop();
                c.destroy();
            }
        }
        if (uncovered && !stack.isEmpty()) uncover();
    }

    /** Answers what the top activity asked of the device: permissions, activities, pickers; whether it started one. */
    private boolean answer(Activity top) {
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
        if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals("com.yalantis.ucrop.UCropActivity")) {
            cropAsIs(shadow, next);
        } else if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
            return launch(next) != null;
        } else if (next != null && Intent.ACTION_CHOOSER.equals(next.getAction())) {
            shadow.receiveResult(next, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        } else if (next != null && Settings.ACTION_LOCATION_SOURCE_SETTINGS.equals(next.getAction())) {
            shadow.receiveResult(next, Activity.RESULT_CANCELED, null);
        }
        return false;
    }

    /** The activities that show again once the one above them finished start again; the top one resumes. */
    private void uncover() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stopped.remove(stack.get(i).get())) stack.get(i).restart();
            if (!translucent(stack.get(i).get())) break;
        }
        stack.get(stack.size() - 1).resume();
    }

    /** The user accepts uCrop's crop screen unchanged (the library's screen needs the old support library, absent here). */
    private static void cropAsIs(ShadowActivity shadow, Intent crop) {
        Uri in = crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            Files.copy(new File(in.getPath()).toPath(), new File(out.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
    }

    /** The picture the user picks from the gallery: a face-sized two-colour image. */
    public File photo() {
        File f = new File(app.getCacheDir(), "gallery.png");
        Bitmap b = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFFE0B090);
        if (photoWithFace) {
            b.setPixel(40, 60, 0xFF202020);
            b.setPixel(80, 60, 0xFF202020);
        }
        try (FileOutputStream fos = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return f;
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

    /** Taps the row at a position of a list (a RecyclerView) as a user would. */
    public void pick(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        tap(list.findViewHolderForAdapterPosition(position).itemView);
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
