/*
 * Shared string keys, names and codes; PREFERENCES_NAME names the file that PreferencesUtils reads
 * and writes.
 */
package com.camera.galaxy.s9.utils;

public class Constants {

    public static final String TAG = "Call recorder";
    public static final String PREFERENCES_NAME = "ZERGITAS_TET_CAMERA";
    public static final String FILE_DIRECTORY = "Camera Tet";
    public static final String INT_IMAGE_RES_ID = "INT_IMAGE_RES_ID";

    public static final float FLOAT_RESOLUTION_43 = 1.0f;
    public static final float FLOAT_RESOLUTION_169 = 1.0f;

    public static final String STRING_PATH_IMAGE= "STRING_PATH_IMAGE";

    /**
     * Non-static inner class used only as a holder for a request code constant.
     */
    public class RequestCode {
        public static final int ACTIVITY_LIST_STICKER_CODE = 2;
    }

    public class IntentAction {

    }
}
