package com.camera.galaxy.s9;

import android.Manifest;
import android.hardware.Camera;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import static org.robolectric.Shadows.shadowOf;

/**
 * Sets up what a phone would report: a rear camera (id 0) and a front one (id 1) with picture and
 * video sizes and scene mode "auto", and the app's permissions granted.
 */
public class Cameras {

    public static void setUp() {
        String[][] sizes = {{"4032x3024,1920x1080,640x480", "1920x1080,1280x720,320x240"},
                {"2592x1944,1280x720", "1280x720,640x480"}};
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            ShadowCamera.addCameraInfo(id, info);
            Camera camera = Camera.open(id);
            Camera.Parameters p = camera.getParameters();
            p.set("picture-size-values", sizes[id][0]);
            p.set("video-size-values", sizes[id][1]);
            p.set("scene-mode", "auto");
            camera.setParameters(p);
            camera.release();
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
