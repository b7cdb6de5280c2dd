/*
 * Handles a tap on a circle panel icon: it launches the icon's target, closes the panel, and
 * clears the first_start preference the first time the panel is closed this way.
 */
package com.teltario.quickpanel.c;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.teltario.quickpanel.MyApplication;
import com.teltario.quickpanel.a.AppIconView;

final class IconClickListener implements View.OnClickListener {
    final CirclePanelDialog panel;

    IconClickListener(CirclePanelDialog panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        // A view that is not an AppIconView still closes the panel; only the launch is skipped.
        if (v instanceof AppIconView) {
            ((AppIconView)v).launch();
        }

        panel.dismiss();
        Toast.makeText(panel.mContext, "dialog dismiss", Toast.LENGTH_SHORT);

        SharedPreferences sharedPreferences =
                MyApplication.getContext().getSharedPreferences("QuickPanel", Context.MODE_MULTI_PROCESS);
        // first_start defaults to true when absent, so the write happens at most once and is
        // skipped while the flag is already false.
        boolean firstTime = sharedPreferences.getBoolean("first_start", true);

        if (firstTime) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("first_start", false);
            editor.commit();
        }
    }
}
