/*
 * Routes taps on the four images of the fixed default panel to their targets. Two of them launch
 * installed apps by package, one opens system settings, and one sends a broadcast with an instant
 * page state extra.
 */
package com.teltario.quickpanel.c;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.teltario.quickpanel.R;

final class DefaultPanelClickListener implements View.OnClickListener {
    final DefaultPanelDialog dialog;

    DefaultPanelClickListener(DefaultPanelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        Intent targetIntent;

        // The switch keys on the view id, so only the four ids wired up in DefaultPanelDialog do
        // anything; other views are ignored.
        switch (v.getId()) {

            case R.id.image_top:
                // getLaunchIntentForPackage returns null when the package is absent, and then
                // nothing is started.
                targetIntent = dialog.mPm.getLaunchIntentForPackage("com.teltario.supernote");
                if (targetIntent != null) {
                    dialog.mContext.startActivity(targetIntent);
                }
                break;

            case R.id.image_bottom:

                // Settings is opened by explicit component, and NEW_TASK lets a non-activity
                // context start it.
                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                dialog.mContext.startActivity(intent);
                break;

            case R.id.image_left:
                targetIntent = dialog.mPm.getLaunchIntentForPackage("com.teltario.quickmemo");
                if (targetIntent != null) {
                    dialog.mContext.startActivity(targetIntent);
                }
                break;

            case R.id.image_right:
                // This case sends a broadcast instead of starting anything, with state 1, the same
                // value AppIconView passes to its service.
                intent.putExtra("com.teltario.pen.extra.INSTANTPAGE_STATE", 1);
                intent.setAction("com.teltario.pen.action.QUICKPANEL_EVENT");
                dialog.mContext.sendBroadcast(intent);
                break;
        }
    }
}
