/*
 * Helpers for the old Camera API: mapping display rotation to an angle, and thinning a list of
 * camera sizes.
 */
package com.camera.galaxy.s9.utils;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

public class CameraHelper {

    /**
     * Maps display rotation to an angle: 0 gives 90, 90 gives 0, 180 gives 270, 270 gives 180; 90
     * is kept if rotation matches no case.
     */
    private int getAngleDisplayCamera(Activity activity) {
        int angle = 90;
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();

        switch (rotation) {
            case Surface.ROTATION_0:
                angle = 90;
                break;
            case Surface.ROTATION_90:
                angle = 0;
                break;
            case Surface.ROTATION_180:
                angle = 270;
                break;
            case Surface.ROTATION_270:
                angle = 180;
                break;
        }
        return angle;
    }

    /**
     * Keeps the first size, then adds sizes that alternate between wide (width*10/height above 15)
     * and not wide; e.g. after 1920x1080 (19200/1080 = 17) it next adds 1440x1080 (13). A ratio of
     * exactly 15 is never added after the first entry, the scan stops at 1600x1200, and empty
     * input throws on get(0).
     */
    public static List<Camera.Size> getSizeCamera(List<Camera.Size> sizes) {
        List<Camera.Size> sizeList = new ArrayList<>();
        sizeList.add(sizes.get(0));
        for (int i = 1; i < sizes.size(); i++) {
            Camera.Size size = sizes.get(i);
            if (size.width == 1600 && size.height == 1200)
                break;
            if (sizeList.get(sizeList.size() - 1).width * 10 / sizeList.get(sizeList.size() - 1).height > 15) {
                if (size.width * 10 / size.height < 15) {
                    sizeList.add(size);
                }
            } else if (size.width * 10 / size.height > 15) {
                sizeList.add(size);
            }
        }
        return sizeList;
    }
}
