/*
 * Robolectric tests for SettingActivity. start() writes a two-entry size list and a chosen size
 * for each of the four camera and mode slots directly into the default shared preferences, then
 * builds the screen with the given what_from extra. The arrays are parallel and indexed by slot: i
 * picks the preference keys, the button that opens the slot's dialog, the label showing its size,
 * and the expected first row. The dialog test picks the second row, then checks that Cancel keeps
 * it.
 */
package com.camera.galaxy.s9.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.camera.galaxy.s9.R;
import com.camera.galaxy.s9.utils.SharedPreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * The key strings are used as they stand; the final asserts through SharedPreferencesManager
     * pass only if they match what it reads.
     */
    private static final String[] JSON_KEYS = {"json_behind", "json_font", "json_behind_video", "json_font_video"};
    private static final String[] SIZE_KEYS = {"behind", "front", "behind_video", "front_video"};
    private static final int[] BUTTONS = {R.id.bt_picture_size, R.id.bt_picture_size_front, R.id.bt_video_size,
            R.id.bt_video_size_front};
    private static final int[] LABELS = {R.id.rear_pic_quan, R.id.front_pic_quan, R.id.rear_video_quan,
            R.id.front_video_quan};

    /**
     * The ratios in TYPES follow from the reduction in PictureSize.getType: 1920x1080 over 120
     * gives 16:9, 1440x1080 over 360 gives 4:3, and 1080x1080 gives 1:1.
     */
    private static final int[] WIDTHS = {1920, 1440, 3840, 1080};
    private static final int[] HEIGHTS = {1080, 1080, 2160, 1080};
    private static final String[] TYPES = {"16:9", "4:3", "16:9", "1:1"};

    /**
     * Stores for each camera and mode the list [WIDTHS x HEIGHTS, 640 x 480] and chooses its first
     * size, then starts the screen.
     */
    private SettingActivity start(String from) {
        Context context = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 4; i++) {
            // The stored choice equals the list's first entry, which is why the first row starts
            // checked.
            android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString(JSON_KEYS[i], "[{\"width\":" + WIDTHS[i] + ",\"height\":" + HEIGHTS[i]
                            + "},{\"width\":640,\"height\":480}]")
                    .putInt("key_width_" + SIZE_KEYS[i], WIDTHS[i])
                    .putInt("key_height_" + SIZE_KEYS[i], HEIGHTS[i]).apply();
        }
        return Robolectric.buildActivity(SettingActivity.class,
                new Intent(context, SettingActivity.class).putExtra("what_from", from)).setup().get();
    }

    private static String label(SettingActivity activity, int i) {
        return ((TextView) activity.findViewById(LABELS[i])).getText().toString();
    }

    @Test
    public void showsTheFourStoredSizes() {
        SettingActivity activity = start("picture");
        for (int i = 0; i < 4; i++) {
            // Each label shows the stored size as width "x" height, with no spaces.
            assertEquals(WIDTHS[i] + "x" + HEIGHTS[i], label(activity, i));
        }
    }

    @Test
    public void eachButtonOpensItsDialogAndStoresTheChosenSize() {
        SettingActivity activity = start("picture");
        for (int i = 0; i < 4; i++) {
            activity.findViewById(BUTTONS[i]).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Running the main looper lets the dialog's RecyclerView lay out its rows before they
            // are read.
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView rows = dialog.findViewById(R.id.rv_picture_size);
            assertEquals(2, rows.getChildCount());
            View first = rows.getChildAt(0);
            // A row reads the ratio, then the size in brackets, for example "16:9 (1920 x 1080)".
            assertEquals(TYPES[i] + " (" + WIDTHS[i] + " x " + HEIGHTS[i] + ")",
                    ((TextView) first.findViewById(R.id.tv_size)).getText().toString());
            assertTrue(((RadioButton) first.findViewById(R.id.rb_size)).isChecked());

            // Clicking the second row moves the check to it, and the first row unchecks.
            rows.getChildAt(1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(((RadioButton) rows.getChildAt(0).findViewById(R.id.rb_size)).isChecked());
            assertTrue(((RadioButton) rows.getChildAt(1).findViewById(R.id.rb_size)).isChecked());
            // Dismissing keeps the new choice, so the label now shows 640x480.
            dialog.dismiss();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("640x480", label(activity, i));

            // Cancel puts back the size that was in force when the dialog opened.
            activity.findViewById(BUTTONS[i]).performClick();
            dialog = ShadowDialog.getLatestDialog();
            shadowOf(Looper.getMainLooper()).idle();
            rows = dialog.findViewById(R.id.rv_picture_size);
            // The first row is picked before Cancel; the label staying 640x480 shows the pick was
            // undone.
            rows.getChildAt(0).performClick();
            dialog.findViewById(R.id.bt_cancel).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("640x480", label(activity, i));
        }
        // Two slots are read back through SharedPreferencesManager to show the choice was stored,
        // not only shown.
        assertEquals(640, SharedPreferencesManager.getWidthBehind(activity));
        assertEquals(480, SharedPreferencesManager.getHeightFrontVideo(activity));
    }

    @Test
    public void backGoesToTheScreenItCameFromAndTheBannerHides() {
        SettingActivity activity = start("picture");
        // The ad banner layout is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_ads).getVisibility());
        // Back follows what_from: "picture" leads to PictureActivity, and "video" to
        // VideoRecordActivity.
        activity.onBackPressed();
        assertEquals(PictureActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity = start("video");
        activity.onBackPressed();
        assertEquals(VideoRecordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
