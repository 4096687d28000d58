/*
 * Holds foreground-tracking state and runs nothing itself: a Runnable, weak references to the
 * current Activity and the helper's Activity, and a tracking flag.
 */
package app.install;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 前台 Activity 跟踪：回到前台时执行 resumeCheck，tracking 时把当前 Activity 交给 helper
 */
public final class ActivityTracker {
    public static final class Helper {
        public WeakReference<Activity> activity;
    }

    public final Runnable resumeCheck;
    public final Helper helper = new Helper();
    /**
     * Weak, so holding the tracker does not keep a finished Activity in memory.
     */
    public WeakReference<Activity> currentActivity;
    public boolean tracking;

    public ActivityTracker(Runnable resumeCheck) {
        this.resumeCheck = resumeCheck;
    }
}
