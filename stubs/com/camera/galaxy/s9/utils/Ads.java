package com.camera.galaxy.s9.utils;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * Stand-in for the app's ad service, which is not part of this project: it serves no ad. The
 * banner call reports an error, so the banner area hides; the full-screen call shows nothing.
 */
public class Ads {

    public interface OnAdsListener {
        void onError();

        void onAdLoaded();

        void onAdOpened();
    }

    public static void b(Activity activity, RelativeLayout layout, OnAdsListener listener) {
        listener.onError();
    }

    public static void f(Activity activity) {
    }
}
