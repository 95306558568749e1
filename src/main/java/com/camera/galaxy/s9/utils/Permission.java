/*
 * Checks runtime permissions and whether a given service class is running.
 */
package com.camera.galaxy.s9.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.support.v4.content.ContextCompat;

import java.util.List;

public class Permission {
    /**
     * Sums checkSelfPermission results; granted is 0 and denied is -1, so 0 means all are granted
     * (also for an empty array) and -2 means two are denied.
     */
    public static int checkPermission(String[] permissions, Context mContext) {
        int totalPermission = 0;
        for (String permission : permissions) {
            totalPermission += ContextCompat.checkSelfPermission(mContext, permission);
        }
        return totalPermission;
    }

    /**
     * Compares class names against every running service the system reports, with no cap on count;
     * the loop keeps going after the first match.
     */
    public static boolean checkServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean serviceRunning = false;
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
            if (serviceClass.getName().equals(runningServiceInfo.service.getClassName())) {
                serviceRunning = true;
            }
        }
        return serviceRunning;
    }
}
