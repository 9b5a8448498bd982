/*
 * Reads and writes single typed values in the app's default SharedPreferences file, with one
 * helper pair per type plus a pair for the now-playing title. Every method looks the preferences
 * up again from the given context. Getters return the caller's default when the key is absent.
 * Setters write with commit, which blocks until the value is stored and returns whether that
 * succeeded.
 */
package com.ixvenex.intermix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A helper class to manage the SharedPreferences for the app.
 */
public final class SharedPrefsUtils {

    SharedPreferences.Editor editor;
    SharedPreferences pref;
    Context _context;

    /**
     * Returns null when the key is absent; a key stored as another type makes getString throw
     * ClassCastException.
     */
    @Nullable
    public static String getStringPreference(@NonNull Context context, @NonNull String key) {
        String value = null;
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        if (preference != null) {
            value = preference.getString(key, null);
        }
        return value;
    }

    /**
     * Returns false for a null or empty key before touching storage. A null value removes the key,
     * so a later getStringPreference returns null.
     */
    @SuppressWarnings("UnusedReturnValue")
    public static boolean setStringPreference(@NonNull Context context, @NonNull String key,
                                              @Nullable String value) {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        if (preference != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = preference.edit();
            editor.putString(key, value);
            return editor.commit();
        } else {
            return false;
        }
    }

    /**
     * Falls back to defaultValue both when the key is missing and when no preferences object is
     * available.
     */
    public static float getFloatPreference(@NonNull Context context, @NonNull String key,
                                           float defaultValue) {
        float value = defaultValue;
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        if (preference != null) {
            value = preference.getFloat(key, defaultValue);
        }
        return value;
    }

    /**
     * Unlike setStringPreference, this setter does not check the key; the same holds for the other
     * numeric and boolean setters.
     */
    public static boolean setFloatPreference(@NonNull Context context, @NonNull String key,
                                             float value) {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        if (preference != null) {
            SharedPreferences.Editor editor = preference.edit();
            editor.putFloat(key, value);
            return editor.commit();
        } else {
            return false;
        }
    }

    /**
     * A value written with setIntegerPreference under the same key is not read back as a long:
     * SharedPreferences throws ClassCastException on a type mismatch.
     */
    public static long getLongPreference(@NonNull Context context, @NonNull String key,
                                         long defaultValue) {
        long value = defaultValue;
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        if (preference != null) {
            value = preference.getLong(key, defaultValue);
        }
        return value;
    }

    public static boolean setLongPreference(@NonNull Context context, @NonNull String key,
                                            long value) {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        if (preference != null) {
            SharedPreferences.Editor editor = preference.edit();
            editor.putLong(key, value);
            return editor.commit();
        } else {
            return false;
        }
    }

    public static int getIntegerPreference(@NonNull Context context, @NonNull String key,
                                           int defaultValue) {
        int value = defaultValue;
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        if (preference != null) {
            value = preference.getInt(key, defaultValue);
        }
        return value;
    }

    public static boolean setIntegerPreference(@NonNull Context context, @NonNull String key,
                                               int value) {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        if (preference != null) {
            SharedPreferences.Editor editor = preference.edit();
            editor.putInt(key, value);
            return editor.commit();
        } else {
            return false;
        }
    }

    /**
     * Example: for a key never written, getBooleanPreference(ctx, key, true) returns true.
     */
    @SuppressWarnings("SameParameterValue")
    public static boolean getBooleanPreference(@NonNull Context context, @NonNull String key,
                                               boolean defaultValue) {
        boolean value = defaultValue;
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        if (preference != null) {
            value = preference.getBoolean(key, defaultValue);
        }
        return value;
    }

    public static boolean setBooleanPreference(@NonNull Context context, @NonNull String key,
                                               boolean value) {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        if (preference != null) {
            SharedPreferences.Editor editor = preference.edit();
            editor.putBoolean(key, value);
            return editor.commit();
        } else {
            return false;
        }
    }

    /**
     * The title lives in the same default file as the generic helpers, so a generic string call
     * with this key reaches the same value.
     */
    private static final String KEY_NOW_PLAYING_TITLE = "now_playing";

    /**
     * Returns an empty string instead of null when no title is stored.
     */
    public static String getNowPlayingTitle(@NonNull Context context) {
        String nowPlaying = "";
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        if (preference != null) {
            nowPlaying = preference.getString(KEY_NOW_PLAYING_TITLE, "");
        }
        return nowPlaying;
    }

    /**
     * title is written without an emptiness check; storing an empty string gives the same getter
     * result as storing no title.
     */
    public static boolean setNowPlayingTitle(@NonNull Context context, @NonNull String title) {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        if (preference != null) {
            SharedPreferences.Editor editor = preference.edit();
            editor.putString(KEY_NOW_PLAYING_TITLE, title);
            return editor.commit();
        } else {
            return false;
        }
    }
}
