package com.lannozo.scannerdocument.widget;

import android.view.MotionEvent;
import android.view.View;

import c.a.a.d_2;
import c.a.a.e_2;
import c.a.a.i;

public class TouchScaleListener implements View.OnTouchListener {

    private i springSystem = i.g();
    private e_2 spring;

    public TouchScaleListener() {
        spring = springSystem.c();
    }

    // Shrinks the view by up to 10% following the spring value
    private void animatePress(final View v) {
        spring.a(new d_2() {
            @Override
            public void c(e_2 spring) {
                float currentValue = (float) spring.c();
                // A value of 1 gives scale 0.9, 0.5 gives 0.95, and 0 restores full size.
                float scale = 1f - (0.1f * currentValue);
                v.setScaleX(scale);
                v.setScaleY(scale);
            }
        });
        spring.i(1);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                animatePress(view);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                spring.i(0);
        }
        // The event is not consumed, so the view still handles it and click handlers fire.
        return false;
    }
}
