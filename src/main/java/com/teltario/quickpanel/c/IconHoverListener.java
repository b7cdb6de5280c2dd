/*
 * Gives hover feedback on circle panel icons, such as from a stylus or mouse, using animations
 * loaded through the panel's stored context.
 */
package com.teltario.quickpanel.c;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.teltario.quickpanel.R;
import com.teltario.quickpanel.a.AppIconView;

/**
 * Hover enter plays the press animation and hover exit plays the release one; other hover events
 * are not consumed.
 */
final class IconHoverListener implements View.OnHoverListener {
    final CirclePanelDialog panel;

    IconHoverListener(CirclePanelDialog panel) {
        this.panel = panel;
    }

    @Override
    public final boolean onHover(View v, MotionEvent event) {
        boolean toReturn;
        // Both branches require an AppIconView, so other views and other hover actions fall
        // through and return false.
        if (v instanceof AppIconView && event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
            // loadAnimation reads the animation resource again on each hover enter or exit.
            v.startAnimation(AnimationUtils.loadAnimation(panel.mContext, R.anim.press_animation));
            toReturn = true;
        }
        else if (v instanceof AppIconView && event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
            v.startAnimation(AnimationUtils.loadAnimation(panel.mContext, R.anim.unpress_animation));
            toReturn = true;
        }
        else {
            toReturn = false;
        }
        return toReturn;
    }
}
