/*
 * A lazily built singleton holds a list that screens join with addActivity and leave with
 * removeActivity; exitApp finishes every screen still listed and then empties the list.
 */
package com.meldano.framwork.android.lt.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open screens, so the app can close them all at once.
 */
public class ActivityUtil {

    private static ActivityUtil instance;

    private final List<Activity> activities = new ArrayList<>();

    public static synchronized ActivityUtil getInstance() {
        if (instance == null) {
            instance = new ActivityUtil();
        }
        return instance;
    }

    /**
     * ArrayList allows duplicates, so adding one activity twice needs two removals.
     */
    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void exitApp() {
        // Loops over a copy because a finishing activity may call removeActivity and change the
        // list mid-loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
