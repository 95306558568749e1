/*
 * Assorted helpers: permission sums, dp to pixel conversion, probing whether the camera can be
 * opened, listing supported sizes for camera 0 and 1 as JSON, parsing such JSON back into
 * PictureSize lists, and rotating bitmaps. The size listers open a camera, read its parameters,
 * release it and serialize the kept sizes with Gson; getArr reads objects with width and height
 * fields.
 */
package com.camera.galaxy.s9.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;

import com.camera.galaxy.s9.PictureSize;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ultils {

    /**
     * Same sum as Permission.checkPermission: 0 means all are granted.
     */
    public static int checkPermission(String[] permissions, Context mContext) {
        int totalPermission = 0;
        for (String permission : permissions) {
            totalPermission += ContextCompat.checkSelfPermission(mContext, permission);
        }
        return totalPermission;
    }

    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // 160 dpi is the baseline where 1 dp is 1 px; at 480 dpi, 10 dp gives 30 px.
        return dp * (metrics.densityDpi / 160f);
    }

    /**
     * True when opening the default camera throws, as it does when the camera is in use or
     * unavailable; otherwise finally releases the camera and false is returned.
     */
    public static boolean isCameraUsebyApp() {
        Camera camera = null;
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            return true;
        } finally {
            if (camera != null) camera.release();
        }
        return false;
    }

    public static String getArrPictureSizeBehind() {
        ArrayList <PictureSize> sizes = new ArrayList <>();
        // Camera id 0; if open throws, the exception propagates and there is nothing to release.
        Camera camera = Camera.open(0);
        List <Camera.Size> sizeList = camera.getParameters().getSupportedPictureSizes();
        for (Camera.Size size : sizeList) {
            // Drops sizes narrower than 720 px; the video listers use 640 instead.
            if (size.width >= 720) {
                sizes.add(new PictureSize(size.width, size.height));
            }
        }
        // Released after the parameters are read so other code can open the same camera.
        camera.release();
        Gson gson = new Gson();
        return gson.toJson(sizes);
    }

    public static String getArrPictureSizeFront() {
        ArrayList <PictureSize> sizes = new ArrayList <>();
        // Same as the behind lister but on camera id 1.
        Camera camera = Camera.open(1);
        List <Camera.Size> sizeList = camera.getParameters().getSupportedPictureSizes();
        for (Camera.Size size : sizeList) {
            if (size.width >= 720) {
                sizes.add(new PictureSize(size.width, size.height));
            }
        }
        camera.release();
        Gson gson = new Gson();
        return gson.toJson(sizes);
    }

    public static String getArrVideoSizeBehind() {
        ArrayList <PictureSize> sizes = new ArrayList <>();
        Camera camera = Camera.open(0);
        List <Camera.Size> sizeList = camera.getParameters().getSupportedVideoSizes();
        for (Camera.Size size : sizeList) {
            if (size.width >= 640) {
                sizes.add(new PictureSize(size.width, size.height));
            }
        }
        camera.release();
        Gson gson = new Gson();
        return gson.toJson(sizes);
    }

    public static String getArrVideoSizeFront() {
        ArrayList <PictureSize> sizes = new ArrayList <>();
        Camera camera = Camera.open(1);
        List <Camera.Size> sizeList = camera.getParameters().getSupportedVideoSizes();
        for (Camera.Size size : sizeList) {
            if (size.width >= 640) {
                sizes.add(new PictureSize(size.width, size.height));
            }
        }
        camera.release();
        Gson gson = new Gson();
        return gson.toJson(sizes);
    }

    /**
     * Parses a JSON array of objects with int width and height; on any parse error the stack trace
     * is printed and the sizes read so far are returned, e.g. if the third object lacks height the
     * list holds two.
     */
    public static ArrayList <PictureSize> getArr(Context mContext, String json) {
        ArrayList <PictureSize> sizes = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(json);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json_data = jsonArray.getJSONObject(i);
                        int width = json_data.getInt("width");
                        int height = json_data.getInt("height");
                        sizes.add(new PictureSize(width, height));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        return sizes;
    }

    public static Bitmap rotate(Bitmap source, int angle) {
        int bitmapWidth = source.getWidth();
        int bitmapHeight = source.getHeight();
        Matrix matrix = new Matrix();
        matrix.setRotate(angle);
        // Passing true filters the result; the new bitmap takes the rotated bounds, so 90 degrees
        // turns 400x300 into 300x400.
        return Bitmap.createBitmap(source, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
    }
}
