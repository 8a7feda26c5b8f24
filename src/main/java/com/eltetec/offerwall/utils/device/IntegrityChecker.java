/*
 * Decides whether a request may proceed by combining a build tag check with a per-install identity
 * check. checkAbuse builds a line from the advertising ID and SHA-256 hashes of the Android and
 * device IDs taken from RequestParams.toMap. On first run it writes that line to a private file
 * whose name is also hashed. Later runs pass only if the stored line matches exactly. verify
 * returns true only when that check passes and the build tags lack "test-keys".
 */
package com.eltetec.offerwall.utils.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.eltetec.offerwall.model.AppInfo;
import com.eltetec.offerwall.model.RequestParams;
import com.eltetec.offerwall.utils.log.Logger;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public class IntegrityChecker {

    private static final String TAG = "f";

    /**
     * Null arguments fail straight away. checkAbuse runs before the build check, so its file is
     * written or compared even on a test-keys build.
     */
    public boolean verify(Context context, RequestParams requestParams) {
        boolean isValidSignature = false;

        if (context == null || requestParams == null) {
            return false;
        }

        if (checkAbuse(context, requestParams)) {
            if (isNotTestBuild()) {
                isValidSignature = true;
            }
        }

        Logger.error(TAG, "isValidSignature : " + isValidSignature);
        return isValidSignature;
    }

    /**
     * Fails only when Build.TAGS contains "test-keys". Empty tags, or an exception while reading
     * them, count as passing.
     */
    private boolean isNotTestBuild() {
        String keys;
        try {
            keys = Build.TAGS;
            if (!TextUtils.isEmpty(keys) && keys.contains("test-keys")) {
                return false;
            }
        } catch (Exception e) {
            return true;
        }
        return true;
    }

    // Returns false as soon as one of the listed root or emulator packages is installed.
    private boolean hasNoRootOrEmulatorApps(Context context) {
        String[] knownRootAppsPackageNames = {
                "com.noshufou.android.su",
                "com.speedsoftware.rootexplorer",
                "com.tegrak.lagfix",
                "com.devadvance.rootcloakplus",
                "com.devadvance.rootcloak",
                "eu.chainfire.supersu",
                "com.thirdparty.superuser",
                "com.koushikdutta.superuser",
                "com.zachspong.temprootremovejb",
                "com.ramdroid.appquarantine",
                "com.cyanogenmod.filemanager",

                "com.androVM.vmconfig",
                "com.google.android.launcher.layouts.genymotion",
                "me.onemobile.android",
                "com.pop.store",

                "com.bluestacks.setup",
                "com.bluestacks.bstfolder",
                "com.bluestacks.BstCommandProcessor",
                "com.bluestacks.home",
                "org.greatfruit.andy",
                "org.greatfruit.andy.ime",
                "org.greatfruit.andy.appmonitor",

                //nox

                "com.bignox.app.noxservice",
                "com.android.noxpush",
        };
        // A lookup that throws, as it does for an absent package, moves on to the next name. A
        // null PackageManager skips the scan and passes.
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            for (String packageName : knownRootAppsPackageNames) {
                try {
                    pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                    return false;
                } catch (Exception e) {
                    // Exception thrown, package is not installed into the system
                }
            }
        }
        return true;
    }

    /**
     * Synchronized on this instance, so two calls on it cannot interleave the existence test, read
     * and write of the same file.
     */
    private synchronized boolean checkAbuse(Context context, RequestParams requestParams) {

        if (requestParams == null) {
            return false;
        }

        Map<String, String> params = requestParams.toMap(context);

        // Missing IDs become "NotFound". The advertising ID stays raw while the other two are
        // hashed, so only it appears unhashed in the stored line.
        String adId = params.get("adv_id");
        if (TextUtils.isEmpty(adId))
            adId = "NotFound";

        String androidId = params.get("and_id");
        if (!TextUtils.isEmpty(androidId))
            androidId = sha256(androidId);
        else
            androidId = "NotFound";

        String deviceId = params.get("dev_id");
        if (!TextUtils.isEmpty(deviceId))
            deviceId = sha256(deviceId);
        else
            deviceId = "NotFound";

        // The file name depends on AppInfo.getVersion() and a fixed suffix. A different
        // getVersion() value therefore means a new file and a fresh first-run pass.
        String filename = "eltetec_check" + AppInfo.getVersion() + "_1.2.64";
        String idCombination = adId + "," + androidId + "," + deviceId;
        boolean isAllowed = true;

        filename = sha256(filename);

        String existingCombination = null;
        try {
            // Lines are joined without separators, and the file is written as a single line, so
            // the joined text equals what was written. An empty file fails the check, as does any
            // change in one of the three IDs, such as a reset advertising ID.
            if (fileExists(context, filename)) {
                StringBuilder builder = new StringBuilder();
                FileInputStream inputStream = context.openFileInput(filename);

                BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                String line = in.readLine();
                while (line != null) {
                    builder.append(line);
                    line = in.readLine();
                }
                in.close();
                inputStream.close();

                existingCombination = builder.toString();
                if (!TextUtils.isEmpty(existingCombination) && idCombination.equals(existingCombination)) {
                    isAllowed = true;
                } else {
                    isAllowed = false;
                }

                System.out.println("abusing check result : " + isAllowed);
                if (!isAllowed) {
                    System.out.println("key : " + idCombination);
                    System.out.println("key : " + existingCombination);
                }


            } else {
                // On first run the combination is recorded and the request is allowed.
                FileOutputStream outputStream = context.openFileOutput(filename, Context.MODE_PRIVATE);
                outputStream.write(idCombination.getBytes());
                outputStream.close();
                isAllowed = true;
            }
        } catch (IOException e) {
            isAllowed = true;
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isAllowed;
    }

    /**
     * openFileInput throws FileNotFoundException, an IOException, when the file is missing. The
     * stream is closed at once because only its existence matters.
     */
    private boolean fileExists(Context context, String fileName) {
        try {
            context.openFileInput(fileName).close();
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    /**
     * Empty or null input maps to "NotFound" instead of a hash. The bytes come from getBytes() in
     * the platform default charset. If SHA-256 is unavailable the result is null.
     */
    private String sha256(String base) {

        if (TextUtils.isEmpty(base))
            return "NotFound";

        String sha256 = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(base.getBytes());
            byte[] hash = digest.digest();
            StringBuilder hexString = new StringBuilder();
            // Each byte is masked to 0..255 and padded to two hex digits. For example, 0x0A gives
            // "a" and becomes "0a", so a digest is always 64 characters.
            for (byte aHash : hash) {
                String hex = Integer.toHexString(0xff & aHash);
                if (hex.length() == 1) hexString.append('0');
                hexString.append(hex);
            }
            sha256 = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        Logger.info(TAG, base + " >>> " + sha256);
        return sha256;
    }
}
