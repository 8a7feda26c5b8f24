/*
 * Singleton wrapper over one private SharedPreferences file; every getter and setter takes a
 * Context and opens the file through it on each call. Writes use apply, so they return before the
 * value reaches disk, while a read right after still sees it.
 */
package com.eltetec.offerwall.utils.pref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The offerwall's saved flags and keys. putString with null removes the key.
 */
public class PrefStore {
    /**
     * Created eagerly and holds no state, so sharing it across threads needs no locking.
     */
    private static final PrefStore instance = new PrefStore();

    public static PrefStore getInstance() {
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("eltetec_offerwall", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
