/*
 * Robolectric tests check the package's static helpers: camera size filtering, Gson list parsing,
 * running-service lookup, a separate preferences file, dp conversion and camera availability. Each
 * test builds its input in the application context, calls one helper and checks its result. The
 * tests share only that context and need no particular order.
 */
package com.camera.galaxy.s9.utils;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.hardware.Camera;
import android.preference.PreferenceManager;

import com.camera.galaxy.s9.PictureSize;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void getSizeCameraAlternatesWideAndNarrowUntil1600x1200() {
        // Camera.Size is an inner class, so an opened Camera instance is needed to build the
        // sizes.
        Camera camera = Camera.open(0);
        int[][] sizes = {{4032, 3024}, {3264, 2448}, {1500, 1000}, {4032, 2268}, {1920, 1080}, {3264, 2448},
                {1600, 1200}, {2560, 1440}};
        List<Camera.Size> list = new ArrayList<>();
        for (int[] size : sizes) {
            list.add(camera.new Size(size[0], size[1]));
        }
        // The expected result keeps 4032x3024, then 4032x2268, then 3264x2448, and nothing from
        // 1600x1200 onward. The 3264x2448 at index 1, 1500x1000 and 1920x1080 are skipped.
        assertEquals(Arrays.asList(list.get(0), list.get(3), list.get(5)), CameraHelper.getSizeCamera(list));
    }

    @Test
    public void getArrReadsWhatGsonWritesAndNothingFromOtherText() {
        String json = new Gson().toJson(Arrays.asList(new PictureSize(1920, 1080), new PictureSize(640, 480)));
        ArrayList<PictureSize> sizes = Ultils.getArr(context, json);
        assertEquals(2, sizes.size());
        assertEquals(640, sizes.get(1).getWidth());
        assertEquals(480, sizes.get(1).getHeight());
        // Both an empty string and a JSON object that is not an array must give an empty list, not
        // throw.
        assertTrue(Ultils.getArr(context, "").isEmpty());
        assertTrue(Ultils.getArr(context, "{\"width\":1}").isEmpty());
    }

    @Test
    public void checkServiceRunningComparesClassNames() {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(context, Service.class);
        // The shadow ActivityManager now reports exactly one running service, so only
        // Service.class should match.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(info));
        assertTrue(Permission.checkServiceRunning(Service.class, context));
        assertFalse(Permission.checkServiceRunning(Ultils.class, context));
    }

    @Test
    public void preferencesUtilsKeepsValuesInItsOwnFile() {
        PreferencesUtils.saveIntPreferences("i", 7, context);
        PreferencesUtils.saveStringPreferences("s", "x", context);
        PreferencesUtils.saveBooleanPreferences("b", true, context);
        PreferencesUtils.saveLongPreferences("l", 8L, context);
        assertEquals(7, PreferencesUtils.getIntPreference("i", context, 0));
        assertEquals("x", PreferencesUtils.getStringPreference("s", context, ""));
        assertTrue(PreferencesUtils.getBooleanPreference("b", context, false));
        assertEquals(8L, PreferencesUtils.getLongPreference("l", context, 0L));
        assertEquals(5, PreferencesUtils.getIntPreference("missing", context, 5));
        // Keys written through PreferencesUtils must not appear in the default shared preferences.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).contains("i"));
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void convertDpToPixelScalesByDensity() {
        // The xxhdpi density factor is 3, so 10 dp gives 30 px, with zero tolerance.
        assertEquals(30f, Ultils.convertDpToPixel(10, context), 0);
    }

    @Test
    public void isCameraUsebyAppIsFalseWhenTheCameraOpens() {
        // Under Robolectric the camera opens without error, so the helper reports it as not in
        // use.
        assertFalse(Ultils.isCameraUsebyApp());
    }
}
