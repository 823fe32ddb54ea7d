/*
 * Gives a touched view a springy press effect. ACTION_DOWN attaches a listener that scales the
 * pressed view from the spring's value and sends the spring toward 1. Release or cancel sends it
 * back to 0, so the view shrinks while pressed and springs back afterwards.
 */
package com.lannozo.scannerdocument.widget;

import android.view.MotionEvent;
import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;

public class TouchScaleListener implements View.OnTouchListener {

    /**
     * Each listener creates its own SpringSystem and spring.
     */
    private SpringSystem springSystem = SpringSystem.create();
    private Spring spring;

    public TouchScaleListener() {
        spring = springSystem.createSpring();
    }

    // Shrinks the view by up to 10% following the spring value
    private void animatePress(final View v) {
        // Only the pressed view follows the spring; listeners from earlier presses are dropped.
        spring.removeAllListeners();
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                float currentValue = (float) spring.getCurrentValue();
                // A spring value of 0 gives a scale of 1.0, and a value of 1 gives 1 - 0.1 = 0.9.
                float scale = 1f - (0.1f * currentValue);
                v.setScaleX(scale);
                v.setScaleY(scale);
            }
        });
        spring.setEndValue(1);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                animatePress(view);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The listener from the press stays attached, so the same view animates back to
                // full size.
                spring.setEndValue(0);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling and click
        // callbacks still run.
        return false;
    }
}
