/*
 * Handles a click by sending a sticky quick-panel event broadcast from the activity; the last such
 * intent stays available to receivers registered later.
 */
package com.teltario.quickpanel;

import android.content.Intent;
import android.view.View;

final class QuickPanelClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	QuickPanelClickListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v){
		Intent data = new Intent("com.teltario.pen.action.QUICKPANEL_EVENT");
		activity.sendStickyBroadcast(data);
	}
}
