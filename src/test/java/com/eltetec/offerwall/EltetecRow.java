package com.eltetec.offerwall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.eltetec.offerwall.utils.pref.PrefStore;
import com.ixriro.sseomtagi.google.AppHost;
import com.quadelia.core.Activity.InApp.CInAppActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Taps the ELTETEC row of the in-app screen on a device with an Android id and an advertising id,
 * against the stand-ins, and follows the screens it opens.
 */
public final class EltetecRow {
    /** The device the row is tapped on. */
    public static AppHost device;

    public static CInAppActivity open(boolean termsAgreed) throws Exception {
        standin.app.AppServer.start();
        standin.eltetec.EltetecServer.start();
        device = new AppHost();
        Application app = RuntimeEnvironment.getApplication();
        PrefStore.getInstance().putBoolean(app, "offerwall_terms_agree_key", termsAgreed);
        CInAppActivity inApp = Robolectric.buildActivity(CInAppActivity.class).setup().get();
        inApp.onClickReward(Arrays.asList(inApp.getResources().getStringArray(com.quadelia.core.R.array.reward_list)).indexOf("ELTETEC"));
        return inApp;
    }

    /** The next started activity of this class (others started meanwhile are passed over), set up. */
    public static <T extends Activity> ActivityController<T> next(Class<T> cls) throws Exception {
        return Robolectric.buildActivity(cls, started(i -> i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName()))).setup();
    }

    /** The address of the next page opened in a browser. */
    public static String opened() throws Exception {
        return started(i -> Intent.ACTION_VIEW.equals(i.getAction())).getDataString();
    }

    private static Intent started(Predicate<Intent> wanted) throws Exception {
        Intent[] found = {null};
        waitFor(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (wanted.test(i)) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Lets the app run (main thread, replies) until the condition holds, at most 20 s. */
    public static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("not reached in 20 s");
    }

    public static <T extends View> T view(Activity a, String id) {
        return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
    }

    /** Taps the shown row (of a list) that shows this text. */
    public static void tapRow(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHost.texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + AppHost.texts(list));
    }
}
