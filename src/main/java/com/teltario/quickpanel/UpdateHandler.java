/*
 * Handler that, on message code 4, broadcasts update_quickpanel_ui through the manager's context,
 * which makes PanelEventReceiver rebuild the panel from SlotLoader; other codes are ignored.
 */
package com.teltario.quickpanel;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class UpdateHandler extends Handler {
	final SlotObserverManager slotManager;
	UpdateHandler(SlotObserverManager manager) {
		slotManager = manager;
	}
	
	public final void handleMessage(Message msg) {
		
		switch (msg.what) {
		case UPDATE_CIRCLE_APP:
			Intent broadcastIntent = new Intent("update_quickpanel_ui");
			slotManager.mContext.sendBroadcast(broadcastIntent);
			break;
		}
		
	}
	private static final int UPDATE_CIRCLE_APP = 4;
}
