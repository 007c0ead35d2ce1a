/*
 * Keeps one shared, ordered list of activities so any screen can finish a given activity, the
 * first activity of a class, or all of them before ending the process. Callers register activities
 * with addActivity, and the other methods read and shrink that same list.
 */
package com.tools.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 类描述：管理Activity的类
 */
public class ActivityManagerUtil {

    /**
     * Kept in registration order; when activities are added only through addActivity, each appears
     * at most once.
     */
    private List<Activity> activities = new ArrayList<>();

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static ActivityManagerUtil mActivityManagerUtil = new ActivityManagerUtil();

    private ActivityManagerUtil() {
        super();
    }

    public static ActivityManagerUtil getInstance() {
        return mActivityManagerUtil;
    }

    /**
     * 添加Activity
     *
     * @param activity Activity
     */
    public void addActivity(Activity activity) {
        try {
            // Re-adding moves an activity to the end rather than duplicating it: list [A, B]
            // followed by addActivity(A) gives [B, A].
            int index = activities.indexOf(activity);
            if (index >= 0) {
                activities.remove(activity);
            }
        } finally {
            // The add sits in finally, so it runs even if the lookup or removal throws.
            activities.add(activity);
        }
    }

    /**
     * 结束Activity
     *
     * @param activity Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // The reference is dropped before finish(), so the list stops holding the finished
            // activity.
            activities.remove(activity);
            activity.finish();
        }
    }

    /**
     * 结束所有Activity
     */
    public void exit() {
        for (Activity activity : activities) {
            if (activity != null) {
                activity.finish();
            }
        }
        // Ends the process with status 0 after asking each listed activity to finish; the list
        // itself is not cleared.
        System.exit(0);
    }

    /**
     * 结束第一个属于指定类的Activity
     */
    public void finishActivityClass(Class<?> cls) {
        if (activities != null) {
            Iterator<Activity> iterator = activities.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                // Exact class match: an instance of a subclass of cls does not count.
                if (activity.getClass().equals(cls)) {
                    activities.remove(activity);
                    finishActivity(activity);
                    // Returning right after the list is modified means the open iterator is never
                    // advanced again.
                    return;
                }
            }
        }
    }

}
