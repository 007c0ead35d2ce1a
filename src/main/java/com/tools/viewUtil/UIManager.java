/*
 * Tracks activities on a stack whose top is the most recently pushed one, so callers can read the
 * current activity, unwind back to a class, or finish activities. The stack is created lazily by
 * pushActivity and is dereferenced by the other methods, so a push must happen before any of them
 * is called. popActivity only forgets an activity, while endActivity also finishes it.
 */
package com.tools.viewUtil;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity管理类
 * 方便查找、取消Activity
 *
 */
public class UIManager {

    private static UIManager Manager = new UIManager();
    /**
     * Static and null until the first push.
     */
    private static Stack<Activity> Stacks = null;

    private UIManager() {
    }

    /**
     * 返回Activity管理类
     *
     */
    public static UIManager getInstance() {
        return Manager;
    }

    /**
     * 弹出 Activity
     *
     * @param activity Activity
     */
    public void popActivity(Activity activity) {
        if (activity != null) {
            // Only the reference is removed; the activity itself keeps running.
            Stacks.remove(activity);
        }
    }

    /**
     * 销毁Activity
     *
     */
    public void endActivity(Activity activity) {
        if (activity != null) {
            // Stack.remove(Object) drops the first equal entry, counted from the bottom of the
            // stack.
            activity.finish();
            Stacks.remove(activity);
        }

    }

    /**
     * 返回当前的Activity
     *
     */
    public Activity currentActivity() {
        Activity activity = null;
        if (!Stacks.empty()) {
            // lastElement is the top of the stack, the most recently pushed activity.
            activity = Stacks.lastElement();
        }
        return activity;
    }

    /**
     * 把Activity压入栈内
     *
     * @param activity Activity
     */
    public void pushActivity(Activity activity) {
        if (Stacks == null)
            Stacks = new Stack<Activity>();

        // Duplicates are allowed, so an activity pushed twice needs two removals.
        Stacks.add(activity);
    }

    /**
     * 从栈顶依次弹出Activity，直到遇到指定类的Activity
     *
     * @param activity 指定的Activity类
     */
    public void popAllActivityExceptOne(Class<? extends Activity> activity) {
        // Example: stack [Main, List, Detail] with Main's class removes Detail, then List, without
        // finishing them, leaving [Main]; if no class matches, the stack ends up empty.
        while (true) {
            Activity currentActivity = currentActivity();
            if (currentActivity == null) {
                break;
            }
            if (currentActivity.getClass().equals(activity)) {
                break;
            }
            popActivity(currentActivity);
        }
    }

    /**
     * 销毁除了指定activity以外的所有的activity
     */
    public void finishAllActivityExceptOne(Class<? extends Activity> cls) {
        // The array copy lets endActivity remove entries from Stacks during the loop, which runs
        // from top to bottom so newer activities finish first.
        Activity[] activities = Stacks.toArray(new Activity[0]);
        for (int i = activities.length - 1; i >= 0; i--) {
            Activity activity = activities[i];
            // Every activity of exactly cls survives, not just one of them.
            if (!activity.getClass().equals(cls)) {
                endActivity(activity);
            }
        }
    }

    /**
     * 销毁所有Activity
     */
    public void finishAllActivity() {
        while (true) {
            if (Stacks.empty()) {
                break;
            }
            Activity activity = currentActivity();
            // Each round finishes and removes the top activity, so the loop stops once the stack
            // is empty.
            endActivity(activity);
        }
    }

}
