/*
 * Gives touch feedback on circle panel icons by changing the background image, and leaves click
 * detection to IconClickListener.
 */
package com.teltario.quickpanel.c;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.teltario.quickpanel.R;
import com.teltario.quickpanel.a.AppIconView;

/**
 * Swaps the icon background on down and up. Returns false so click handling still runs.
 */
final class IconTouchListener implements View.OnTouchListener {
    final CirclePanelDialog panel;

    IconTouchListener(CirclePanelDialog panel) {
        this.panel = panel;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Only DOWN and UP swap the background; moves and other actions leave it as it is.
        if (v instanceof AppIconView && event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundResource(R.drawable.asus_pantool_ic_press);
        }
        else if (v instanceof AppIconView && event.getAction() == MotionEvent.ACTION_UP) {
            v.setBackgroundResource(R.drawable.asus_pantool_ic);
        }
        // Every touch event is logged, whichever view or action it has.
        Log.d("InRangeQuickPanel", "ontouch");
        return false;
    }
}
