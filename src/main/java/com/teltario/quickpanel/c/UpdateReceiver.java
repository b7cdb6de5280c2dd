/*
 * Broadcast receiver that CirclePanelDialog registers for update_quickpanel_ui; it keeps a
 * reference to that panel and takes no action when a broadcast arrives.
 */
package com.teltario.quickpanel.c;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class UpdateReceiver extends BroadcastReceiver {
    final CirclePanelDialog panel;

    UpdateReceiver(CirclePanelDialog panel) {
        this.panel = panel;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
    }
}
