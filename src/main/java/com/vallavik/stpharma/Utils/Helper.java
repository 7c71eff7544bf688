/*
 * Walks ActivityManager's running-process list and returns true at the first entry whose name
 * equals the package name exactly and whose importance is foreground. A null list or no match
 * gives false.
 */
package com.vallavik.stpharma.Utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class Helper {

    /**
     * True while a process of the given package runs in the foreground.
     */
    public static boolean isAppRunning(Context context, String packageName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // The match must be exact, so a process named with a suffix after the package,
                // such as ":remote", does not count.
                if (process.processName.equals(packageName)
                        && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }
}
