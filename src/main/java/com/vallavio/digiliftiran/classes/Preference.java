/*
 * Puts static getters and setters for string and boolean values in front of one SharedPreferences
 * file. The constructor only records the context and file name in static fields. Each accessor
 * opens the file the first time it is used and caches it in pref, so the constructor must run
 * before any static call, or c is still null. Writes use commit, so they finish before the setter
 * returns.
 */
package com.vallavio.digiliftiran.classes;

import android.content.Context;
import android.content.SharedPreferences;

public class Preference {

    public static SharedPreferences pref = null;
    static Context c;
    private static String key;

    public Preference(Context c, String key) {
        Preference.c = c;
        Preference.key = key;

    }

    public static void setPref(String key, String value) {
        if (Preference.pref == null) {
            Preference.pref = c.getSharedPreferences(Preference.key, Context.MODE_PRIVATE);
        }
        Preference.pref.edit().putString(key, value).commit();
    }

    public static String getPref(String key, String defaultValue) {
        if (Preference.pref == null) {
            Preference.pref = c.getSharedPreferences(Preference.key, Context.MODE_PRIVATE);
        }
        return Preference.pref.getString(key, defaultValue);
    }

    public static void setPref(String key, Boolean value) {
        if (Preference.pref == null) {
            Preference.pref = c.getSharedPreferences(Preference.key, Context.MODE_PRIVATE);
        }
        Preference.pref.edit().putBoolean(key, value).commit();
    }

    public static Boolean getPref(String key, Boolean defaultValue) {
        if (Preference.pref == null) {
            Preference.pref = c.getSharedPreferences(Preference.key, Context.MODE_PRIVATE);
        }
        return Preference.pref.getBoolean(key, defaultValue);
    }

    public static void delete(String key) {
        // Unlike the other accessors, delete reopens the file on every call instead of checking
        // the cached instance first.
        Preference.pref = c.getSharedPreferences(Preference.key, Context.MODE_PRIVATE);
        Preference.pref.edit().remove(key).commit();
    }
}
