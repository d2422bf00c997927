/*
 * Tracks the angle of the line from pointer 0 to pointer 1 and reports each change to its
 * listener, together with the two pointers' midpoint. Tracking starts when the pointer count
 * reaches exactly two. It stops when any pointer lifts or the gesture is cancelled.
 */
package com.example.provider.adapter;

import android.view.MotionEvent;

/**
 * Reports the turn of the line between the first two fingers, in degrees since the last move,
 * about their midpoint.
 */
class RotateGestureDetector {

    private final OnRotateListener listener;
    /**
     * Angle of the previous event, in degrees from atan2, between -180 and 180.
     */
    private float lastAngle;
    private boolean rotating;

    RotateGestureDetector(OnRotateListener listener) {
        this.listener = listener;
    }

    void onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    lastAngle = angle(event);
                    rotating = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (rotating && event.getPointerCount() >= 2) {
                    float angle = angle(event);
                    // Reports the change since the last move, e.g. 30 then 35 gives 5; since
                    // screen y grows downward, positive values turn clockwise.
                    listener.onRotate(angle - lastAngle, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    lastAngle = angle;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting any pointer ends tracking; it restarts only on a later
                // ACTION_POINTER_DOWN that brings the count to two.
                rotating = false;
                break;
            default:
                break;
        }
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
