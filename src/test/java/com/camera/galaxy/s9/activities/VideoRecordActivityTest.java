/*
 * Robolectric tests for VideoRecordActivity. start() sets up the two cameras and stores the camera
 * choice before building the activity, so onResume opens the chosen camera. The tests check the
 * preview, recording start and stop, the switch and the navigation buttons, and the front video
 * list. The whole class runs with HintRecorder, so the orientation hint can be read from the
 * recorder's shadow.
 */
package com.camera.galaxy.s9.activities;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.widget.Button;
import android.widget.FrameLayout;

import com.camera.galaxy.s9.CameraView;
import com.camera.galaxy.s9.Cameras;
import com.camera.galaxy.s9.R;
import com.camera.galaxy.s9.utils.Constants;
import com.camera.galaxy.s9.utils.SharedPreferencesManager;
import com.camera.galaxy.s9.utils.Ultils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoRecordActivityTest.HintRecorder.class)
public class VideoRecordActivityTest {

    /**
     * Robolectric's recorder drops the orientation hint; this one keeps it.
     */
    @Implements(MediaRecorder.class)
    public static class HintRecorder extends ShadowMediaRecorder {
        /**
         * -1 marks that no hint was set.
         */
        int hint = -1;

        @Implementation
        protected void setOrientationHint(int degrees) {
            // The hint is only recorded; super is not called.
            hint = degrees;
        }
    }

    private VideoRecordActivity start(boolean behind) {
        Cameras.setUp();
        // The choice is stored before the build, because onResume reads it when opening the
        // camera.
        SharedPreferencesManager.setBehindVideo(RuntimeEnvironment.getApplication(), behind);
        return Robolectric.buildActivity(VideoRecordActivity.class).setup().get();
    }

    @Test
    public void startPreviewsTheCameraThatGetBehindVideoSelects() {
        VideoRecordActivity activity = start(false);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        CameraView cameraView = (CameraView) ((FrameLayout) activity.findViewById(R.id.camera_preview)).getChildAt(0);
        // Called directly so that CameraView starts its preview, as the surface callback would.
        cameraView.surfaceCreated(cameraView.getHolder());
        Camera camera = ReflectionHelpers.getField(activity, "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        assertEquals(90, shadowOf(camera).getDisplayOrientation());
    }

    @Test
    public void recordUsesTheStoredSizeAndASecondPressStops() {
        VideoRecordActivity activity = start(false);
        // Set after the activity starts; record() reads the size at the moment of the press.
        SharedPreferencesManager.setWidthFrontVideo(activity, 1280);
        SharedPreferencesManager.setHeightFrontVideo(activity, 720);
        Button record = activity.findViewById(R.id.bt_record);
        record.performClick();
        // The recorder field is package-visible, so the test takes its shadow straight from the
        // activity.
        HintRecorder recorder = Shadow.extract(activity.recorder);
        assertEquals(1280, recorder.getVideoWidth());
        assertEquals(720, recorder.getVideoHeight());
        // The front camera gets 270, as record() chooses for it.
        assertEquals(270, recorder.hint);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        File output = new File(recorder.getOutputPath());
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                Constants.FILE_DIRECTORY), output.getParentFile());
        assertTrue(output.getName().endsWith(".mp4"));
        assertEquals("Stop", record.getText().toString());

        // The second press takes the stop path: the recorder is released, the field cleared, and
        // the button text restored.
        record.performClick();
        assertNull(activity.recorder);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        assertEquals("Record", record.getText().toString());
    }

    @Test
    public void switchKeepsTheChoiceAndTheButtonsLeave() {
        VideoRecordActivity activity = start(true);
        // Starting on the rear camera, the switch opens id 1 and stores the front choice.
        activity.findViewById(R.id.bt_switch).performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertFalse(SharedPreferencesManager.getBehindVideo(activity));
        activity.findViewById(R.id.bt_setting).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("video", next.getStringExtra("what_from"));
        activity.findViewById(R.id.bt_picture).performClick();
        assertEquals(PictureActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void frontVideoListHasTheFrontCamerasVideoSizes() {
        Cameras.setUp();
        // Cameras gives the front camera 1280x720 and 640x480, and both are kept, in that order.
        assertEquals("[{\"width\":1280,\"height\":720},{\"width\":640,\"height\":480}]", Ultils.getArrVideoSizeFront());
    }
}
