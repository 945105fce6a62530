/*
 * Static helpers: the installed version name, a segment-wise version comparison, view ids, and
 * clipboard copy.
 */
package com.meldano.framwork.android.lt.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewCompat;

public class CommonUtil {

    /** 当前版本名 */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name gives an empty string instead of an exception.
            return "";
        }
    }

    /** 逐段比较版本号 "1.2.10"; a 较新时大于 0 */
    public static int compareVersion(String a, String b) {
        // The dot is escaped because split takes a regular expression.
        String[] as = a.split("\\.");
        String[] bs = b.split("\\.");
        for (int i = 0; i < Math.max(as.length, bs.length); i++) {
            // Missing segments count as 0, so "1.2" and "1.2.0" compare equal; a non-numeric
            // segment throws NumberFormatException.
            int x = i < as.length ? Integer.parseInt(as[i]) : 0;
            int y = i < bs.length ? Integer.parseInt(bs[i]) : 0;
            if (x != y) {
                // For "1.2.10" against "1.2.9" the third segment decides: 10 > 9 gives 1.
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    public static int generateViewId() {
        return ViewCompat.generateViewId();
    }

    /** 复制到剪贴板 */
    public static void clipCopy(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is null; only the text matters.
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
