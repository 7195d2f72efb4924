/*
 * Keeps the live activities in one lazily created singleton, so any code can close them all
 * without holding its own references. Activities add and remove themselves through their
 * lifecycle; finishAllActivity walks a copy, then empties the stack.
 */
package com.valdelix.pcr.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The stack of open activities (BaseActivity adds itself in onCreate and leaves in onDestroy), so
 * that logout and the forced-logout dialog can close them all.
 */
public class AppManager {

    private static AppManager instance;

    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    /**
     * synchronized so two threads cannot each create an instance; Stack is a Vector, so its own
     * methods are synchronized too.
     */
    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /** Closes the activity on top of the stack (the current one). */
    public void finishActivity() {
        if (!activityStack.isEmpty()) {
            finishActivity(activityStack.lastElement());
        }
    }

    /** Takes the activity off the stack and closes it unless it is already closing. */
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // Removed before finish, so a later removal of the same activity finds nothing and remove
        // simply returns false.
        activityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Closes every open activity. */
    public void finishAllActivity() {
        // A copy is walked, so any removal from the stack during the loop cannot break the
        // iteration.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
