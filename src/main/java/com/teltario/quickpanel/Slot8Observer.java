/*
 * Watches the quickpanel_slot_8 setting and, when it changes, broadcasts update_quickpanel_ui_app
 * with the parsed package, class and icon id for slot 8.
 */
package com.teltario.quickpanel;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

final class Slot8Observer extends ContentObserver {
	final SlotObserverManager slotManager;
	Slot8Observer(SlotObserverManager manager, Handler onChangeHandler) {
		super(onChangeHandler);
		slotManager = manager;
	}
	
	public final void onChange(boolean selfChange) {

		// Gives the setting key quickpanel_slot_8 and the icon id 22096 + 8 = 22104, the highest
		// id in use.
		int slotNumber = 8;
			// A missing setting gives null and counts as no_app.
			String packageName = Settings.System.getString(slotManager.mContext.getContentResolver(), "quickpanel_slot_" + slotNumber);
			if (packageName == null) {
				packageName = "no_app";
			}
			String className = "";
			// Split at the first slash: "r.s/.List" gives package r.s and class .List.
			// instant_page maps to a fixed package name, and everything else goes out unchanged
			// with an empty class.
			int pos = packageName.indexOf('/');
			if (pos > 0) {
				className = packageName.substring(pos + 1);
				packageName = packageName.substring(0, pos);
			} else if (packageName.equals("instant_page")) {
				packageName = "com.teltario.instantpage";
			} else if (packageName.equals("stylus_setting")) {
				packageName = "stylus_setting";
			}
			
			
			Intent broadcastIntent = new Intent("update_quickpanel_ui_app");
			broadcastIntent.putExtra("PACKAGENAME", packageName);
			broadcastIntent.putExtra("ACTIVITY", className);
			broadcastIntent.putExtra("iconid",22096 + slotNumber);
			Log.d("SLOT", "sendBroadcast " + slotNumber + className);
			slotManager.mContext.sendBroadcast(broadcastIntent);
		

	}
}
