/*
 * Reads and writes boolean and string values in one private SharedPreferences file named
 * yaojitong. Each call looks the file up again through the Context it is given.
 */
package com.mellevia.yaodian.yaojitong.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

    private static final String FILE_NAME = "yaojitong";

    /**
     * Every helper goes through here, so all keys share one file; MODE_PRIVATE keeps it to this
     * app.
     */
    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBooleanData(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void saveBooleanData(Context context, String key, boolean value) {
        // apply() updates memory at once and writes to disk in the background, so an immediate
        // read sees the value but a crash can lose it.
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static String getStringData(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void saveStringData(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }
}
