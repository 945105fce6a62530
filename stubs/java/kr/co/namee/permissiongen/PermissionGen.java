// Stand-in for the permission helper PermissionGen (kr.co.namee.permissiongen), written from the app's callers.
package kr.co.namee.permissiongen;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.Method;

public class PermissionGen {

    /** Runs the @PermissionSuccess method at once when all are granted, else asks for them. */
    public static void needPermission(Activity activity, int requestCode, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return;
            }
        }
        invoke(activity, true, requestCode);
    }

    /** The answer: @PermissionSuccess when all were granted, else @PermissionFail. */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        // An empty grantResults (a cancelled request) counts as denied here, while the library
        // calls the success method whenever no result is denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        invoke(activity, granted, requestCode);
    }

    private static void invoke(Activity activity, boolean success, int requestCode) {
        for (Method method : activity.getClass().getMethods()) {
            PermissionSuccess ok = method.getAnnotation(PermissionSuccess.class);
            PermissionFail fail = method.getAnnotation(PermissionFail.class);
            if (success ? ok != null && ok.requestCode() == requestCode
                    : fail != null && fail.requestCode() == requestCode) {
                try {
                    method.invoke(activity);
                } catch (Exception e) {
                    // This stub rethrows an exception from the annotated method wrapped in a
                    // RuntimeException, while the library only prints its stack trace.
                    throw new RuntimeException(e);
                }
                return;
            }
        }
    }
}
