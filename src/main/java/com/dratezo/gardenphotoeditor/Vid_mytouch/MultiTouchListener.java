/*
 * Keeps the last raw pointer state between events and applies only the change since then. One
 * finger adds its movement to the view's translation; two fingers multiply its scale by the span
 * ratio and add the angle change to its rotation. ACTION_DOWN and ACTION_POINTER_DOWN set the
 * starting values, and ACTION_POINTER_UP resets the drag origin.
 */
package com.dratezo.gardenphotoeditor.Vid_mytouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dragging with one finger moves the view; two fingers scale and rotate it. Screen coordinates are
 * used, so the view's own movement does not feed back into the gesture.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private float mLastX, mLastY;
    private float mLastSpan, mLastAngle;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getRawX();
                mLastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Baselines for the two-finger gesture, so the first move measures from here and
                // not from a stale span or angle.
                mLastSpan = span(event);
                mLastAngle = angle(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on dragging from where it is.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                // Without this, the next one-finger move would jump by the distance between the
                // two fingers.
                mLastX = event.getRawX(stays);
                mLastY = event.getRawY(stays);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float span = span(event);
                    float angle = angle(event);
                    // A zero span, two fingers on one point, would divide by zero, so scaling is
                    // skipped then; e.g. a span going from 100 to 150 multiplies both scales by
                    // 1.5.
                    if (mLastSpan > 0) {
                        view.setScaleX(view.getScaleX() * span / mLastSpan);
                        view.setScaleY(view.getScaleY() * span / mLastSpan);
                    }
                    view.setRotation(view.getRotation() + angle - mLastAngle);
                    mLastSpan = span;
                    mLastAngle = angle;
                } else {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - mLastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - mLastY);
                    mLastX = event.getRawX();
                    mLastY = event.getRawY();
                }
                break;
        }
        return true;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getRawX(1) - event.getRawX(0), event.getRawY(1) - event.getRawY(0));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getRawY(1) - event.getRawY(0),
                event.getRawX(1) - event.getRawX(0)));
    }
}
