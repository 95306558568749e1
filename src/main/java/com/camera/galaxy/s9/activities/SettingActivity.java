/*
 * Lets the user view and change the saved picture and video sizes for the rear and front cameras.
 * onCreate parses four size lists from JSON strings kept by SharedPreferencesManager. initViews
 * then wires four rows, and setQuan fills their labels with the saved widths and heights. Each row
 * opens a dialog that lists one of those lists through PictureSizeAdapter. Cancel writes back the
 * width and height read when the dialog opened, and every dismissal refreshes the labels. Back
 * starts the picture or video screen, chosen by the launching intent's "what_from" extra.
 */
package com.camera.galaxy.s9.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.camera.galaxy.s9.PictureSize;
import com.camera.galaxy.s9.R;
import com.camera.galaxy.s9.adapters.PictureSizeAdapter;
import com.camera.galaxy.s9.utils.Ads;
import com.camera.galaxy.s9.utils.SharedPreferencesManager;
import com.camera.galaxy.s9.utils.Ultils;

import java.util.ArrayList;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout btPictureSize;
    private RelativeLayout ads;
    public static final String TAG = "SettingActivity";
    /**
     * Rear and front picture sizes, parsed in onCreate and handed to the rear and front picture
     * dialogs.
     */
    private ArrayList<PictureSize> arrBehind = new ArrayList<>();
    private ArrayList<PictureSize> arrFront = new ArrayList<>();
    /**
     * Filled in initViews with a copy of the rear or front picture list, chosen by
     * SharedPreferencesManager.getBehind.
     */
    private ArrayList<PictureSize> arr = new ArrayList<>();
    /**
     * Value of the "what_from" extra. onBackPressed calls equals on it, so it must not be null by
     * then.
     */
    private String from;

    /**
     * Rear and front video sizes, passed to the two video dialogs.
     */
    private ArrayList<PictureSize> arrBehindVideo = new ArrayList<>();
    private ArrayList<PictureSize> arrFrontVideo = new ArrayList<>();
    /**
     * Shared by all four dialogs. Each show method replaces it, and each Cancel handler dismisses
     * whatever dialog it holds at click time.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // The two hides are caught separately, so a null bar from one call, which throws
        // NullPointerException, does not skip the other.
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            getActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Precondition: the launching intent must carry extras, or getExtras() returns null and
        // this throws. If the key is missing, from stays null and Back fails later.
        from = getIntent().getExtras().getString("what_from");

        arrBehind.clear();
        arrFront.clear();
        // Lists are filled before initViews, because initViews copies arrBehind or arrFront into
        // arr.
        arrBehind.addAll(Ultils.getArr(this, SharedPreferencesManager.getJsonBehind(this)));
        arrFront.addAll(Ultils.getArr(this, SharedPreferencesManager.getJsonFront(this)));
        arrBehindVideo.clear();
        arrFrontVideo.clear();
        arrBehindVideo.addAll(Ultils.getArr(this, SharedPreferencesManager.getJsonBehindVideo(this)));
        arrFrontVideo.addAll(Ultils.getArr(this, SharedPreferencesManager.getJsonFrontVideo(this)));
        initViews();
        // Called after initViews, which assigns ads. The listener shows the container once an ad
        // loads or opens, and hides it on error.
        Ads.b(this, ads, new Ads.OnAdsListener() {
            @Override
            public void onError() {
                ads.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                ads.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                ads.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * Registers this activity as the click handler of the four size rows, shows the saved sizes,
     * then picks the picture list for arr.
     */
    private void initViews() {
        btPictureSize = findViewById(R.id.bt_picture_size);
        btPictureSize.setOnClickListener(this);
        findViewById(R.id.bt_picture_size_front).setOnClickListener(this);
        findViewById(R.id.bt_video_size).setOnClickListener(this);
        findViewById(R.id.bt_video_size_front).setOnClickListener(this);
        ads = findViewById(R.id.layout_ads);
        setQuan();
        arr.clear();
        if (SharedPreferencesManager.getBehind(this)) {
            arr.addAll(arrBehind);
        } else {
            arr.addAll(arrFront);
        }
    }

    @SuppressLint("SetTextI18n")
    private void setQuan() {
        TextView rearPicQuan = findViewById(R.id.rear_pic_quan);
        TextView rearVideoQuan = findViewById(R.id.rear_video_quan);
        TextView frontPicQuan = findViewById(R.id.front_pic_quan);
        TextView frontVideoQuan = findViewById(R.id.front_video_quan);
        rearPicQuan.setText(SharedPreferencesManager.getWidthBehind(this) + "x" + SharedPreferencesManager.getHeightBehind(this));
        rearVideoQuan.setText(SharedPreferencesManager.getWidthBehindVideo(this) + "x" + SharedPreferencesManager.getHeightBehindVideo(this));
        frontPicQuan.setText(SharedPreferencesManager.getWidthFront(this) + "x" + SharedPreferencesManager.getHeightFront(this));
        frontVideoQuan.setText(SharedPreferencesManager.getWidthFrontVideo(this) + "x" + SharedPreferencesManager.getHeightFrontVideo(this));
    }

    @Override
    public void onClick(View v) {
        // Each of the four rows opens its own dialog, and clicks from any other view fall to
        // default and do nothing.
        switch (v.getId()) {
            case R.id.bt_picture_size:
                showDialogSizeRear();
                break;
            case R.id.bt_picture_size_front:
                showDialogSizeFront();
                break;
            case R.id.bt_video_size:
                showDialogSizeVideoRear();
                break;
            case R.id.bt_video_size_front:
                showDialogSizeVideoFront();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // Any value other than "picture" opens the video screen. super.onBackPressed then finishes
        // this activity after the new one is started.
        if (from.equals("picture")) {
            startActivity(new Intent(this, PictureActivity.class));
        } else {
            startActivity(new Intent(this, VideoRecordActivity.class));
        }
        Ads.f(this);
        super.onBackPressed();

    }

    /**
     * Front video dialog: the list is arrFrontVideo and the adapter gets code 4, while rear
     * picture, rear video and front picture pass 1, 2 and 3.
     */
    private void showDialogSizeVideoFront() {
        dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_picture_size, null);
        // Transparent window background, so only the inflated layout's own drawing shows around
        // the list.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RecyclerView rvPictureSize = view.findViewById(R.id.rv_picture_size);
        TextView btCancel = view.findViewById(R.id.bt_cancel);
        // Runs on every dismissal, whether by Cancel, Back or otherwise, so the labels always
        // catch up with what is stored.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setQuan();
            }
        });
        // Read before the list appears, so Cancel can put back the size as it was when the dialog
        // opened: 1280x720 stays 1280x720 even if the stored size changed while the dialog was
        // open.
        final int currentWidth = SharedPreferencesManager.getWidthFrontVideo(this);
        final int currentHeight = SharedPreferencesManager.getHeightFrontVideo(this);
        PictureSizeAdapter adapter = new PictureSizeAdapter(this, arrFrontVideo, 4);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // A vertical linear layout stacks one size per row.
        layoutManager.setOrientation(LinearLayout.VERTICAL);
        rvPictureSize.setLayoutManager(layoutManager);
        rvPictureSize.setAdapter(adapter);
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are restored before dismissing, so the onDismiss refresh shows the
                // restored size rather than any newer one.
                SharedPreferencesManager.setWidthFrontVideo(SettingActivity.this, currentWidth);
                SharedPreferencesManager.setHeightFrontVideo(SettingActivity.this, currentHeight);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Same flow as the front video dialog, over arrFront with code 3 and the front picture width
     * and height.
     */
    private void showDialogSizeFront() {
        dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_picture_size, null);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setQuan();
            }
        });
        RecyclerView rvPictureSize = view.findViewById(R.id.rv_picture_size);
        TextView btCancel = view.findViewById(R.id.bt_cancel);
        final int currentWidth = SharedPreferencesManager.getWidthFront(this);
        final int currentHeight = SharedPreferencesManager.getHeightFront(this);
        PictureSizeAdapter adapter = new PictureSizeAdapter(this, arrFront, 3);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayout.VERTICAL);
        rvPictureSize.setLayoutManager(layoutManager);
        rvPictureSize.setAdapter(adapter);
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesManager.setWidthFront(SettingActivity.this, currentWidth);
                SharedPreferencesManager.setHeightFront(SettingActivity.this, currentHeight);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Rear video variant: arrBehindVideo, code 2, and the rear video width and height.
     */
    private void showDialogSizeVideoRear() {
        dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_picture_size, null);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setQuan();
            }
        });
        RecyclerView rvPictureSize = view.findViewById(R.id.rv_picture_size);
        TextView btCancel = view.findViewById(R.id.bt_cancel);
        final int currentWidth = SharedPreferencesManager.getWidthBehindVideo(this);
        final int currentHeight = SharedPreferencesManager.getHeightBehindVideo(this);
        PictureSizeAdapter adapter = new PictureSizeAdapter(this, arrBehindVideo, 2);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayout.VERTICAL);
        rvPictureSize.setLayoutManager(layoutManager);
        rvPictureSize.setAdapter(adapter);
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesManager.setWidthBehindVideo(SettingActivity.this, currentWidth);
                SharedPreferencesManager.setHeightBehindVideo(SettingActivity.this, currentHeight);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Rear picture variant: arrBehind, code 1, restoring the rear picture width and height on
     * Cancel.
     */
    private void showDialogSizeRear() {
        dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_picture_size, null);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setQuan();
            }
        });
        RecyclerView rvPictureSize = view.findViewById(R.id.rv_picture_size);
        TextView btCancel = view.findViewById(R.id.bt_cancel);
        final int currentWidth = SharedPreferencesManager.getWidthBehind(this);
        final int currentHeight = SharedPreferencesManager.getHeightBehind(this);
        PictureSizeAdapter adapter = new PictureSizeAdapter(this, arrBehind, 1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayout.VERTICAL);
        rvPictureSize.setLayoutManager(layoutManager);
        rvPictureSize.setAdapter(adapter);
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without these writes nothing undoes a change made while the dialog was open,
                // since closing by Back only refreshes the labels.
                SharedPreferencesManager.setWidthBehind(SettingActivity.this, currentWidth);
                SharedPreferencesManager.setHeightBehind(SettingActivity.this, currentHeight);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }
}
