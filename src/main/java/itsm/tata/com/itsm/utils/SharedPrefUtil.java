package itsm.tata.com.itsm.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's stored settings. Two stores are kept: the session store, which clear() empties on
 * sign-out, and the persistent store (the savePersistent / getPersistent methods), which clear()
 * leaves alone. Only the update-reminder time and the version-check URL go to the persistent
 * store; everything else, including INTRODUCTION, keygenAlias, URL and IS-DYNAMIC-URL, is session
 * data and is removed by clear().
 */
public class SharedPrefUtil {

    private static final String PREFS = "itsm_prefs";
    private static final String PERSISTENT_PREFS = "itsm_persistent_prefs";

    private final SharedPreferences prefs;
    private final SharedPreferences persistentPrefs;

    public SharedPrefUtil(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        persistentPrefs = context.getSharedPreferences(PERSISTENT_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * A null value removes the key, so a later getString returns the default.
     */
    public void saveString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void saveBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * False when the key was never saved.
     */
    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void setLoginInfo(String key, boolean value) {
        saveBoolean(key, value);
    }

    /**
     * Stored as the JSON text, which getObject parses back.
     */
    public void saveObject(String key, JSONObject value) {
        prefs.edit().putString(key, value.toString()).apply();
    }

    /**
     * Null when nothing is stored under key, or the stored text is not a JSON object.
     */
    public <T> T getObject(String key, Class<T> type) {
        String json = prefs.getString(key, null);
        if (json == null)
            return null;
        try {
            return type.cast(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Removes every value of the session store. The persistent store is kept.
     */
    public void clear() {
        prefs.edit().clear().apply();
    }

    public void savePersistentString(String key, String value) {
        persistentPrefs.edit().putString(key, value).apply();
    }

    public void savePersistentLong(String key, long value) {
        persistentPrefs.edit().putLong(key, value).apply();
    }

    public long getPersistentLong(String key, long defaultValue) {
        return persistentPrefs.getLong(key, defaultValue);
    }
}
