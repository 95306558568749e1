/*
 * Robolectric tests for PictureActivity. start() runs Cameras.setUp, which adds the two cameras
 * and grants the permissions, before building the activity; setup drives it through onResume, so a
 * camera is open when each test begins. The no-permission test builds the activity without that
 * step. parameters(id) reads what a camera currently holds, and SceneModeCamera records the scene
 * mode that was actually applied, because the shared parameters object could show an unapplied
 * change.
 */
package com.camera.galaxy.s9.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.camera.galaxy.s9.CameraView;
import com.camera.galaxy.s9.Cameras;
import com.camera.galaxy.s9.MySureFace;
import com.camera.galaxy.s9.R;
import com.camera.galaxy.s9.utils.Constants;
import com.camera.galaxy.s9.utils.SharedPreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PictureActivityTest {

    /**
     * Keeps the scene mode of the last parameters passed to setParameters: Robolectric hands out one
     * shared parameters object, so a change that is never passed on would show there anyway.
     */
    @Implements(Camera.class)
    public static class SceneModeCamera extends ShadowCamera {
        static String sceneMode;

        @Implementation
        protected void setParameters(Camera.Parameters params) {
            super.setParameters(params);
            // This is read after the super call, so it holds exactly what was passed on.
            sceneMode = params.getSceneMode();
        }
    }

    private PictureActivity start() {
        Cameras.setUp();
        return Robolectric.buildActivity(PictureActivity.class).setup().get();
    }

    private static Camera.Parameters parameters(int id) {
        // Reopening the id is how the test reaches the parameters Robolectric holds for that
        // camera.
        return Camera.open(id).getParameters();
    }

    @Test
    public void startShowsThePreviewAndStoresTheSizeLists() {
        PictureActivity activity = start();
        FrameLayout preview = activity.findViewById(R.id.camera_preview);
        assertTrue(preview.getChildAt(0) instanceof CameraView);
        // With no stored choice the rear camera, id 0, opens.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        // Pictures keep widths of 720 and more, videos 640 and more.
        assertEquals("[{\"width\":4032,\"height\":3024},{\"width\":1920,\"height\":1080}]",
                SharedPreferencesManager.getJsonBehind(activity));
        assertEquals("[{\"width\":2592,\"height\":1944},{\"width\":1280,\"height\":720}]",
                SharedPreferencesManager.getJsonFront(activity));
        assertEquals("[{\"width\":1920,\"height\":1080},{\"width\":1280,\"height\":720}]",
                SharedPreferencesManager.getJsonBehindVideo(activity));
        assertEquals("[{\"width\":1280,\"height\":720},{\"width\":640,\"height\":480}]",
                SharedPreferencesManager.getJsonFrontVideo(activity));
    }

    @Test
    public void withoutPermissionsTheyAreAskedForAndNoCameraOpens() {
        // Without Cameras.setUp nothing is granted, so onCreate requests the permissions and
        // startPreview returns at once.
        PictureActivity activity = Robolectric.buildActivity(PictureActivity.class).setup().get();
        assertArrayEquals(PictureActivity.PERMISSIONS,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.camera_preview)).getChildCount());
        // The empty list shows startPreview returned before storing anything.
        assertEquals("", SharedPreferencesManager.getJsonBehind(activity));
        // The click must not throw: onClick returns before touching the null cameraView.
        activity.findViewById(R.id.bt_capture).performClick();
    }

    @Test
    public void captureSavesTheJpegUpright() throws Exception {
        PictureActivity activity = start();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 40 wide by 30 high landscape image; the rear camera's 90-degree turn should swap the
        // two.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The handler is called directly with a null camera; it uses the activity's cameraView,
        // not this argument.
        activity.jpegHandler.onPictureTaken(jpeg.toByteArray(), null);
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                Constants.FILE_DIRECTORY).listFiles();
        assertEquals(1, files.length);
        Bitmap saved = BitmapFactory.decodeFile(files[0].getPath());
        assertEquals(30, saved.getWidth());
        assertEquals(40, saved.getHeight());
    }

    @Test
    public void touchSetsTheFocusAndMeteringAreaAndMovesTheSquare() {
        PictureActivity activity = start();
        View square = activity.findViewById(R.id.my_sure_face);
        CameraView cameraView = (CameraView) ((FrameLayout) activity.findViewById(R.id.camera_preview)).getChildAt(0);
        // Laying the view out as 1080x1920 gives it a size, so a touch at its centre maps to an
        // area around the origin with weight 1000.
        cameraView.layout(0, 0, 1080, 1920);
        square.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 540, 960, 0));
        assertEquals("(-186,-105,185,104,1000)", parameters(0).get("focus-areas"));
        assertEquals("(-186,-105,185,104,1000)", parameters(0).get("metering-areas"));
        // The touch listener returns false, so the event also reaches MySureFace, which stores the
        // point in x and y.
        assertEquals(540f, (float) ReflectionHelpers.getField(square, "x"), 0);
        assertEquals(960f, (float) ReflectionHelpers.getField(square, "y"), 0);
    }

    @Test
    public void theSquareBuiltWithAStyleDrawsWhereTouched() {
        // Built through the three-argument constructor with no attributes and style 0.
        MySureFace square = new MySureFace(RuntimeEnvironment.getApplication(), null, 0);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        square.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        square.draw(new Canvas(bitmap));
        // The pixel at the touch point takes the square's colour, which shows the square was drawn
        // there.
        assertEquals(Color.parseColor("#fffc00"), bitmap.getPixel(50, 50));
    }

    @Test
    @Config(shadows = SceneModeCamera.class)
    public void flashCyclesAndHdrSetsAndClearsTheSceneMode() {
        PictureActivity activity = start();
        Button flash = activity.findViewById(R.id.bt_flash);
        // Three presses walk through the flash modes; after the third, the camera's parameters
        // hold "auto".
        flash.performClick();
        assertEquals("Flash off", flash.getText().toString());
        flash.performClick();
        assertEquals("Flash on", flash.getText().toString());
        flash.performClick();
        assertEquals("auto", parameters(0).getFlashMode());
        View hdr = activity.findViewById(R.id.bt_hdr);
        // performClick toggles the CompoundButton, which fires the HDR listener with true.
        hdr.performClick();
        assertEquals("hdr", SceneModeCamera.sceneMode);
        hdr.performClick();
        // "auto" is the scene mode that Cameras set, kept as defaultSceneMode when the camera
        // opened.
        assertEquals("auto", SceneModeCamera.sceneMode);
    }

    @Test
    public void switchOpensTheOtherCameraWithItsStoredSizeAndKeepsTheChoice() {
        PictureActivity activity = start();
        // The front size is stored before the switch, because openCamera applies it on opening.
        SharedPreferencesManager.setWidthFront(activity, 1280);
        SharedPreferencesManager.setHeightFront(activity, 720);
        activity.findViewById(R.id.bt_switch).performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals("1280x720", parameters(1).get("picture-size"));
        assertFalse(SharedPreferencesManager.getBehind(activity));
        // A new activity reads the stored choice and opens the front camera again.
        Robolectric.buildActivity(PictureActivity.class).setup();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void settingsStartsSettingActivityFromPicture() {
        PictureActivity activity = start();
        activity.findViewById(R.id.bt_setting).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("picture", next.getStringExtra("what_from"));
        // Leaving for settings finishes this screen.
        assertTrue(activity.isFinishing());
    }
}
