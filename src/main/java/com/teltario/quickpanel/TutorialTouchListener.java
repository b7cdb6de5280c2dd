/*
 * Passes each touch on the view to the tutorial's gesture detector and reports the event as
 * consumed exactly when the detector does.
 */
package com.teltario.quickpanel;

import android.view.MotionEvent;
import android.view.View;

final class TutorialTouchListener implements View.OnTouchListener {
    final TutorialInfo tutorial;

    TutorialTouchListener(TutorialInfo tutorial) {
        this.tutorial = tutorial;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return tutorial.gestureDetector.onTouchEvent(event);
    }
}
