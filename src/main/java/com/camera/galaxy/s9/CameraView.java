package com.camera.galaxy.s9;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * A SurfaceView that shows the camera preview and handles touch focus, flash and scene mode.
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {
    private SurfaceHolder mHolder;
    private Camera mCamera;


    /**
     * Registers this view as the holder callback so the preview starts in surfaceCreated. The
     * camera must already be open. The push-buffer type only matters before Honeycomb and is
     * ignored after.
     */
    public CameraView(Context context, Camera camera) {
        super(context);
        this.mCamera = camera;
        camera.getParameters();
        mHolder = getHolder();
        mHolder.addCallback(this);
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Only swaps the reference. The preview stays on the old camera until refreshCamera or a
     * surface callback rebinds it.
     */
    public void setmCamera(Camera mCamera) {
        this.mCamera = mCamera;
    }

    /**
     * Only the JPEG callback is set. Taking a picture stops the preview, so refreshCamera is
     * needed to resume it.
     */
    public void captureImage(Camera.PictureCallback jpegHandler) {
        mCamera.takePicture(null, null, jpegHandler);
    }

    Camera.AutoFocusCallback myAutoFocusCallback = new Camera.AutoFocusCallback(){

        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (success){
                mCamera.cancelAutoFocus();
            }
        }
    };

    /**
     * Acts on ACTION_DOWN only, with a 200x200 px square centred on the touch.
     */
    public void touchFocus(final MotionEvent event){
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            float x = event.getX();
            float y = event.getY();
            float touchMajor =200;
            float touchMinor =200;

            // Example: on a 1080x1920 view, a touch at (540,960) gives the square
            // (440,860,640,1060), which maps to the area (-186,-105,185,104). The math is integer
            // and clipped to ±1000, so a touch within 100 px of an edge gets a smaller area. A zero
            // width or height throws before the try.
            Rect touchRect = new Rect(
                    (int)(x - touchMajor/2),
                    (int)(y - touchMinor/2),
                    (int)(x + touchMajor/2),
                    (int)(y + touchMinor/2));

            // Map view coordinates to the camera's -1000..1000 area space
            final Rect targetFocusRect = new Rect(
                    touchRect.left * 2000/this.getWidth() - 1000,
                    touchRect.top * 2000/this.getHeight() - 1000,
                    touchRect.right * 2000/this.getWidth() - 1000,
                    touchRect.bottom * 2000/this.getHeight() - 1000);
            targetFocusRect.intersect(-1000, -1000, 1000, 1000);

            final List<Camera.Area> focusList =
                    new ArrayList<Camera.Area>();
            Camera.Area focusArea =
                    new Camera.Area(targetFocusRect, 1000);
            focusList.add(focusArea);

            Camera.Parameters para = mCamera.getParameters();
            para.setFocusAreas(focusList);
            // The same area drives metering, so exposure follows the focus point.
            para.setMeteringAreas(focusList);

            try {
                mCamera.setParameters(para);

                // The focus result is not acted on.
                mCamera.autoFocus(mTouchFocusCallback);
            } catch (Exception e) {
                Log.e("zz", "focusOnTouch : " + e.getLocalizedMessage());
            }
        }

    }

    private Camera.AutoFocusCallback mTouchFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
        }
    };

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The Surface has been created, now tell the camera where to draw the preview.
        try {
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (Exception e) {
            Log.e("ERROR", "Camera error on surfaceCreated " + e.getMessage());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        if (mHolder.getSurface() == null) {
            // preview surface does not exist
            return;
        }

        // stop preview before making changes
        try {
            mCamera.stopPreview();
        } catch (Exception e) {
            // ignore: tried to stop a non-existent preview
        }

        // start preview with new settings
        try {
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (Exception e) {
            Log.e("ERROR", "Camera error on surfaceChanged " + e.getMessage());
        }
    }

    /**
     * Releases the camera, so mCamera is unusable afterwards until setmCamera supplies a new one.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Surface will be destroyed when we return, so stop the preview.
        try {
            mCamera.stopPreview();
            mCamera.release();

        }catch (Exception e){

        }

    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Same as surfaceChanged but silent. It does nothing until the surface exists.
     */
    public void refreshCamera(){


        if (mHolder.getSurface() == null){

            return;
        }

        try {

            mCamera.stopPreview();
        } catch (Exception e) {
        }

        try {

            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();

        } catch (Exception e) {
        }
    }

    /**
     * Returns the mode now set. Without flash support getFlashMode is null, and the string switch
     * then throws NullPointerException.
     */
    public String flashCamera() throws Exception {
        Camera.Parameters p = mCamera.getParameters();
        // Cycle off -> on -> auto -> off; other modes are left unchanged
        switch (p.getFlashMode()) {
            case Camera.Parameters.FLASH_MODE_OFF:
                p.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                break;
            case Camera.Parameters.FLASH_MODE_ON:
                p.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                break;
            case Camera.Parameters.FLASH_MODE_AUTO:
                p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                break;
            default:
                break;
        }
        mCamera.setParameters(p);

        return p.getFlashMode();
    }

    public void hdrCamera(String defaultMode, boolean isCheckHdr) {
        Camera.Parameters p = mCamera.getParameters();
        if (isCheckHdr) {
            p.setSceneMode(Camera.Parameters.SCENE_MODE_HDR);
        } else {
            p.setSceneMode(defaultMode);
        }
        mCamera.setParameters(p);
    }


}
