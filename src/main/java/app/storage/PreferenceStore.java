/*
 * Lazily builds one shared store around AppHelper's SharedPreferences, finding the Application by
 * reflection so callers need no Context. getInstance is synchronized, so first calls made at the
 * same time still create a single instance.
 */
package app.storage;

import android.app.Application;
import android.content.SharedPreferences;

import app.common.AppHelper;

/**
 * AppHelper's preferences, reached without a Context through the running application.
 */
public class PreferenceStore {
    public static PreferenceStore instance;
    public final SharedPreferences prefs;

    public PreferenceStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static synchronized PreferenceStore getInstance() {
        if (instance == null) {
            try {
                // Any reflection failure surfaces as IllegalStateException wrapping the cause, and
                // instance stays null so the next call tries again.
                Application app = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                instance = new PreferenceStore(AppHelper.prefs(app));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }
}
