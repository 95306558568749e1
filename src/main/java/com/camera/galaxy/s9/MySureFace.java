/*
 * Draws a yellow, 2 px stroked 120 by 120 square whose top-left corner sits at the last touch
 * point, and moves it off-screen 1200 ms later. Each constructor parks it at (-120,-120), where
 * its right and bottom edges end at 0, so nothing shows until a touch.
 */
package com.camera.galaxy.s9;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

public class MySureFace extends SurfaceView {
    private float x ;
    private float y;
    private float width = 120f;
    private float height = 120f;
    private Paint mPaint;

    public MySureFace(Context context, AttributeSet attrs) {
        super(context, attrs);
        // SurfaceView skips onDraw by default, and clearing this flag lets the square be drawn.
        setWillNotDraw(false);
        y = -width;
        x = -width;
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#fffc00"));
        mPaint.setStrokeWidth(2);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public MySureFace(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        y = -width;
        x = -width;
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#fffc00"));
        mPaint.setStrokeWidth(2);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MySureFace(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setWillNotDraw(false);
        y = -width;
        x = -width;
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#fffc00"));
        mPaint.setStrokeWidth(2);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(x,y, x + width, y + height, mPaint);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch point becomes the corner, not the centre: a touch at (300,400) draws (300,400)
        // to (420,520).
        x = event.getX();
        y = event.getY();
        invalidate();
        // Move the focus square off-screen after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                x = y = - width;
                invalidate();
            }
        }, 1200);
        return super.onTouchEvent(event);
    }

}
