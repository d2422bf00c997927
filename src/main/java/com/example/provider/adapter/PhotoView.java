/*
 * Adds pinch-zoom and two-finger rotation to an image view by feeding touch events to a
 * ScaleGestureDetector and a RotateGestureDetector, which only enable() creates. Each detector
 * callback first calls toMatrix(), then post-applies its scale or turn around the fingers and sets
 * the result as the image matrix. onTouchEvent sends the base view one synthetic cancel when a
 * second finger lands, so pending click handling stops. It then swallows events until the gesture
 * ends; otherwise events pass to the base class.
 */
package com.example.provider.adapter;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that, after enable(), zooms with two fingers and turns with them; a tap or long press
 * still reaches the click listeners.
 */
public class PhotoView extends AppCompatImageView {

    /**
     * Holds the accumulated zoom and turn; nothing resets it, so transforms build on each other
     * across gestures.
     */
    private final Matrix matrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    private RotateGestureDetector rotateDetector;
    /**
     * Set when a second pointer appears and cleared on the final ACTION_UP or ACTION_CANCEL; while
     * it is set, the base class sees no events.
     */
    private boolean multiTouch;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /**
     * Until this is called both detectors are null and onTouchEvent behaves like a plain image
     * view.
     */
    public void enable() {
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                toMatrix();
                // Scaling about the focus point keeps the spot between the fingers fixed, e.g.
                // factor 1.1 at (200,300) enlarges by 10% around that point.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
        rotateDetector = new RotateGestureDetector((degree, centerX, centerY) -> {
            toMatrix();
            matrix.postRotate(degree, centerX, centerY);
            setImageMatrix(matrix);
        });
    }

    /**
     * The first gesture starts from the fitted picture.
     */
    private void toMatrix() {
        if (getScaleType() != ScaleType.MATRIX) {
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
    }

    /**
     * Both detectors see every event before the click logic decides where it goes.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scaleDetector == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        rotateDetector.onTouchEvent(event);
        // Runs once per gesture: the copied event, turned into ACTION_CANCEL, makes the base class
        // drop any pending click or long press.
        if (event.getPointerCount() > 1 && !multiTouch) {
            multiTouch = true;
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            // obtain() allocates a new event, so it is recycled after use.
            cancel.recycle();
        }
        if (multiTouch) {
            // ACTION_POINTER_UP is not tested here, so lifting one of two fingers keeps the flag
            // set until the last finger lifts.
            if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                multiTouch = false;
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
