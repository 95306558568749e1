/*
 * Shows the camera preview and takes pictures. onCreate wires the buttons, the HDR toggle and the
 * touch overlay, and asks for the permissions when Permission.checkPermission returns non-zero.
 * startPreview runs from onResume and from the permission result: it stores the size lists once,
 * opens the camera through openCamera and wraps it in a new CameraView inside the preview frame.
 * onPause tears that view down and sets it to null, so a non-null cameraView is what marks an open
 * camera. Capture hands jpegHandler to the view, and the switch button flips the stored choice
 * before reopening.
 */
package com.camera.galaxy.s9.activities;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.camera.galaxy.s9.CameraView;
import com.camera.galaxy.s9.R;
import com.camera.galaxy.s9.utils.Constants;
import com.camera.galaxy.s9.utils.Permission;
import com.camera.galaxy.s9.utils.SharedPreferencesManager;
import com.camera.galaxy.s9.utils.Ultils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's start: the camera preview with touch focus, flash, HDR, camera switch and capture.
 * The camera is opened on resume once every permission is granted and given back on pause.
 */
public class PictureActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String TAG = "PictureActivity";
    /**
     * Package-visible so the test can compare it with the permissions that were actually
     * requested; the same array is checked again in startPreview.
     */
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * onRequestPermissionsResult does not compare this code; it just retries startPreview, which
     * checks the permissions itself.
     */
    private static final int REQUEST_PERMISSIONS = 1;

    private FrameLayout preview;
    private Button btFlash;
    private Camera camera;
    /**
     * Null before the permissions are granted and after onPause; onClick and the touch and HDR
     * listeners test it before use.
     */
    private CameraView cameraView;
    /**
     * The scene mode that the camera had when it was opened, put back when HDR is turned off.
     */
    private String defaultSceneMode;

    /**
     * Saves the JPEG turned upright into Pictures/Constants.FILE_DIRECTORY. Taking a picture stops
     * the preview, so it is resumed here.
     */
    final Camera.PictureCallback jpegHandler = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // decodeByteArray gives null for bytes it cannot decode; then nothing is saved, but
            // the preview is still restarted below.
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap != null) {
                // Rear is turned 90 and front 270 degrees to match the 90-degree display
                // orientation; in the test a 40x30 JPEG from the rear camera is saved as 30x40.
                bitmap = Ultils.rotate(bitmap, SharedPreferencesManager.getBehind(PictureActivity.this) ? 90 : 270);
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        Constants.FILE_DIRECTORY);
                // The result of mkdirs is not checked; if the folder is missing, the
                // FileOutputStream throws and the catch logs it.
                dir.mkdirs();
                // The name is the capture time in milliseconds; try-with-resources closes the
                // stream on both success and failure.
                try (FileOutputStream out = new FileOutputStream(new File(dir, System.currentTimeMillis() + ".jpg"))) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } catch (IOException e) {
                    Log.e(TAG, "Could not save the picture " + e.getMessage());
                }
            }
            // This runs on every path, including a failed decode or write, so the preview never
            // stays frozen.
            cameraView.refreshCamera();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);
        preview = findViewById(R.id.camera_preview);
        btFlash = findViewById(R.id.bt_flash);
        btFlash.setOnClickListener(this);
        findViewById(R.id.bt_capture).setOnClickListener(this);
        findViewById(R.id.bt_switch).setOnClickListener(this);
        findViewById(R.id.bt_setting).setOnClickListener(this);
        findViewById(R.id.bt_video).setOnClickListener(this);
        ((CompoundButton) findViewById(R.id.bt_hdr)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Until a camera is open the toggle does nothing; defaultSceneMode is passed so
                // that turning HDR off can put it back.
                if (cameraView != null) {
                    cameraView.hdrCamera(defaultSceneMode, isChecked);
                }
            }
        });
        findViewById(R.id.my_sure_face).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (cameraView != null) {
                    cameraView.touchFocus(event);
                }
                // Not consumed, so MySureFace still draws its square.
                return false;
            }
        });
        // This only asks; onResume still follows and startPreview returns early until the grant
        // arrives.
        if (Permission.checkPermission(PERMISSIONS, this) != 0) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Called whether the user granted or denied; a denial leaves the early return in
        // startPreview in force, so no camera opens.
        startPreview();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Null when the permissions were never granted, so there is nothing to release.
        if (cameraView != null) {
            // surfaceDestroyed gives the camera back.
            cameraView.surfaceDestroyed(cameraView.getHolder());
            preview.removeView(cameraView);
            // Clearing the field lets the next startPreview build a fresh view and camera.
            cameraView = null;
        }
    }

    /**
     * Stores the four size lists the first time, then shows the camera that getBehind selects.
     */
    private void startPreview() {
        // The non-null check stops a second open when the permission result and onResume both call
        // this method.
        if (cameraView != null || Permission.checkPermission(PERMISSIONS, this) != 0) {
            return;
        }
        // An empty rear list is taken to mean a first run; all four lists are written together, so
        // checking one stands for all.
        if (SharedPreferencesManager.getJsonBehind(this).isEmpty()) {
            SharedPreferencesManager.setJsonBehind(this, Ultils.getArrPictureSizeBehind());
            SharedPreferencesManager.setJsonFront(this, Ultils.getArrPictureSizeFront());
            SharedPreferencesManager.setJsonBehindVideo(this, Ultils.getArrVideoSizeBehind());
            SharedPreferencesManager.setJsonFrontVideo(this, Ultils.getArrVideoSizeFront());
        }
        openCamera();
        // The view is built after openCamera so that it gets the camera just assigned to the
        // field.
        cameraView = new CameraView(this, camera);
        preview.addView(cameraView);
    }

    /**
     * Opens id 0 (rear) or 1 (front) with its stored picture size; 0 keeps the camera's own.
     */
    private void openCamera() {
        boolean behind = SharedPreferencesManager.getBehind(this);
        camera = Camera.open(behind ? 0 : 1);
        int width = behind ? SharedPreferencesManager.getWidthBehind(this) : SharedPreferencesManager.getWidthFront(this);
        int height = behind ? SharedPreferencesManager.getHeightBehind(this) : SharedPreferencesManager.getHeightFront(this);
        Camera.Parameters parameters = camera.getParameters();
        // This is read before any size is set, so it is the camera's own mode ("auto" in the
        // tests).
        defaultSceneMode = parameters.getSceneMode();
        // A stored width of 0 means no size was chosen; the height is not checked on its own.
        if (width != 0) {
            parameters.setPictureSize(width, height);
            camera.setParameters(parameters);
        }
        camera.setDisplayOrientation(90);
    }

    @Override
    public void onClick(View v) {
        // Without the permissions no camera is open: only the settings stay in reach.
        if (cameraView == null && v.getId() != R.id.bt_setting) {
            return;
        }
        switch (v.getId()) {
            case R.id.bt_capture:
                cameraView.captureImage(jpegHandler);
                break;
            case R.id.bt_flash:
                try {
                    // flashCamera returns the new mode, which goes into the button text; in the
                    // test three presses give "off", "on", then "auto".
                    btFlash.setText(getString(R.string.flash_mode, cameraView.flashCamera()));
                } catch (Exception e) {
                    // The camera has no flash.
                    Log.e(TAG, "flash: " + e.getMessage());
                }
                break;
            case R.id.bt_switch:
                // The stored choice is flipped first, because openCamera reads it to pick the id.
                SharedPreferencesManager.setBehind(this, !SharedPreferencesManager.getBehind(this));
                // The old camera is given back before the other one is opened.
                cameraView.surfaceDestroyed(cameraView.getHolder());
                openCamera();
                // The same CameraView is kept and only given the new camera; refreshCamera
                // restarts its preview.
                cameraView.setmCamera(camera);
                cameraView.refreshCamera();
                break;
            case R.id.bt_setting:
                // "picture" tells SettingActivity which screen Back returns to; finish then runs
                // onPause, which releases the camera.
                startActivity(new Intent(this, SettingActivity.class).putExtra("what_from", "picture"));
                finish();
                break;
            case R.id.bt_video:
                startActivity(new Intent(this, VideoRecordActivity.class));
                finish();
                break;
            default:
                break;
        }
    }
}
