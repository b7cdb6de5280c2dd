/*
 * Watches the quickpanel_slot_1 system setting. On each change it reads the value, parses it into
 * package and class, and broadcasts update_quickpanel_ui_app with those parts and the slot's icon
 * id.
 */
package com.teltario.quickpanel;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

final class Slot1Observer extends ContentObserver {
	final SlotObserverManager slotManager;
	Slot1Observer(SlotObserverManager manager, Handler onChangeHandler) {
		super(onChangeHandler);
		slotManager = manager;
	}
	
	public final void onChange(boolean selfChange) {
		
		
		// The value is "package/class" or a keyword; an unset setting gives null and counts as
		// no_app.
		String packageName = Settings.System.getString(slotManager.mContext.getContentResolver(), "quickpanel_slot_1");
		if (packageName == null) {
			packageName = "no_app";
		}
		Log.d("SLOT", "package name " + packageName);
		String className  = "";
		// A value like "com.example.mail/.Inbox" splits at the first slash into package
		// com.example.mail and class .Inbox. instant_page is replaced by a fixed package name. Any
		// other value, including no_app, is sent unchanged with an empty class.
		int pos = packageName.indexOf('/');
		int slotNumber = 1;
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
		// iconid is 22096 plus the slot number, here 22097. PanelEventReceiver ignores these
		// extras and rereads all eight settings.
		broadcastIntent.putExtra("iconid",22096 + slotNumber);
		Log.d("SLOT", "sendBroadcast " + slotNumber + className);
		slotManager.mContext.sendBroadcast(broadcastIntent);

		
	}
}
