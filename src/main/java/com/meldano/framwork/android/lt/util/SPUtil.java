/*
 * Returns the package's default SharedPreferences, so every caller reads and writes the same
 * store.
 */
package com.meldano.framwork.android.lt.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SPUtil {

    /** 应用的 SharedPreferences */
    public static SharedPreferences getSP(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
