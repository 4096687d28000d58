/*
 * On every activity resume, schedules the owner's resumeCheck 300 ms later on that activity's
 * decor view. It also stores a weak reference to the activity and passes it to the helper while
 * tracking is on.
 */
package app.install;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Activity 回到前台监听器
 */
public final class ResumeListener extends LifecycleCallbacks {
    public final ActivityTracker owner;
    public ResumeListener(ActivityTracker owner) {
        this.owner = owner;
    }
    @Override
    public final void onActivityResumed(Activity activity) {
        activity.getWindow().getDecorView().postDelayed(owner.resumeCheck, 300);
        // The weak reference lets a destroyed activity be garbage-collected.
        owner.currentActivity = new WeakReference<>(activity);
        if (owner.tracking && owner.currentActivity != null) {
            //更新 Activity 引用
            owner.helper.activity = owner.currentActivity;
        }
    }
}
