/*
 * Records video from the camera that getBehindVideo selects. onResume opens the camera and adds a
 * new CameraView to the preview frame, and onPause stops any running recording before tearing the
 * view down. record() toggles on whether recorder is set. To start, it unlocks the camera,
 * configures a MediaRecorder with the stored size, and writes a timestamped MP4; to stop, it
 * releases the recorder, relocks the camera and restarts the preview. Camera switching is ignored
 * while a recording runs.
 */
package com.camera.galaxy.s9.activities;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.camera.galaxy.s9.CameraView;
import com.camera.galaxy.s9.R;
import com.camera.galaxy.s9.utils.Constants;
import com.camera.galaxy.s9.utils.SharedPreferencesManager;

import java.io.File;
import java.io.IOException;

/**
 * The video screen: the preview of the camera that getBehindVideo selects, with touch focus,
 * recording to Movies/Constants.FILE_DIRECTORY in the stored video size, and camera switch.
 */
public class VideoRecordActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String TAG = "VideoRecordActivity";

    private FrameLayout preview;
    private Button btRecord;
    private Camera camera;
    /**
     * Unlike the picture screen, no permission is checked here; the field is assumed set between
     * onResume and onPause.
     */
    private CameraView cameraView;
    /**
     * Set while recording.
     */
    MediaRecorder recorder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_record);
        preview = findViewById(R.id.camera_preview);
        btRecord = findViewById(R.id.bt_record);
        btRecord.setOnClickListener(this);
        findViewById(R.id.bt_switch).setOnClickListener(this);
        findViewById(R.id.bt_setting).setOnClickListener(this);
        findViewById(R.id.bt_picture).setOnClickListener(this);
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
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
        cameraView = new CameraView(this, camera);
        preview.addView(cameraView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // record() with a recorder present stops it, so the camera is locked again before
        // surfaceDestroyed gives it back.
        if (recorder != null) {
            record();
        }
        // surfaceDestroyed gives the camera back.
        cameraView.surfaceDestroyed(cameraView.getHolder());
        // The field is not cleared; the next onResume replaces it with a new view.
        preview.removeView(cameraView);
    }

    private void openCamera() {
        // No size goes on the camera here; the video size is applied to the recorder in record().
        camera = Camera.open(SharedPreferencesManager.getBehindVideo(this) ? 0 : 1);
        camera.setDisplayOrientation(90);
    }

    /**
     * Starts recording, or stops it when it runs and resumes the preview.
     */
    private void record() {
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
            // Locking returns the camera from the recorder to the app, which refreshCamera needs
            // before it can restart the preview.
            camera.lock();
            cameraView.refreshCamera();
            btRecord.setText(R.string.record);
            return;
        }
        boolean behind = SharedPreferencesManager.getBehindVideo(this);
        int width = behind ? SharedPreferencesManager.getWidthBehindVideo(this) : SharedPreferencesManager.getWidthFrontVideo(this);
        int height = behind ? SharedPreferencesManager.getHeightBehindVideo(this) : SharedPreferencesManager.getHeightFrontVideo(this);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                Constants.FILE_DIRECTORY);
        dir.mkdirs();
        // The camera must be unlocked before setCamera so that MediaRecorder can use it.
        camera.unlock();
        recorder = new MediaRecorder();
        recorder.setCamera(camera);
        // MediaRecorder needs its sources set before the output format, and the encoders after it.
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // A stored width of 0 means no size was chosen, so the recorder keeps its default.
        if (width != 0) {
            recorder.setVideoSize(width, height);
        }
        // The hint matches the picture rotation: 90 for rear and 270 for front, as the
        // front-camera test checks.
        recorder.setOrientationHint(behind ? 90 : 270);
        recorder.setPreviewDisplay(cameraView.getHolder().getSurface());
        recorder.setOutputFile(new File(dir, System.currentTimeMillis() + ".mp4").getPath());
        // If prepare or start fails, the recorder is released and the camera relocked, and the
        // button keeps its "Record" text, so the next press starts over.
        try {
            recorder.prepare();
            recorder.start();
            btRecord.setText(R.string.stop);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Could not record " + e.getMessage());
            recorder.release();
            recorder = null;
            camera.lock();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_record:
                record();
                break;
            case R.id.bt_switch:
                // While recording, the recorder holds the unlocked camera, so the switch is
                // skipped.
                if (recorder == null) {
                    SharedPreferencesManager.setBehindVideo(this, !SharedPreferencesManager.getBehindVideo(this));
                    cameraView.surfaceDestroyed(cameraView.getHolder());
                    openCamera();
                    cameraView.setmCamera(camera);
                    cameraView.refreshCamera();
                }
                break;
            case R.id.bt_setting:
                // "video" makes Back on the settings screen return here.
                startActivity(new Intent(this, SettingActivity.class).putExtra("what_from", "video"));
                finish();
                break;
            case R.id.bt_picture:
                startActivity(new Intent(this, PictureActivity.class));
                finish();
                break;
            default:
                break;
        }
    }
}
