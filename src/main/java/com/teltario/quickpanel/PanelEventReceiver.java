/*
 * Reacts to the service's broadcasts. A panel request shows the circle panel at the pen point
 * carried in the intent, or dismisses it if it is already showing. Two update actions rebuild the
 * panel's slots: one from SlotLoader, the other by rereading all eight slot settings and skipping
 * empty slots. The panel branches reach the panel through CirclePanelDialog.getInstance on the
 * service's application context and do nothing when that returns null.
 */
package com.teltario.quickpanel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.provider.Settings;
import android.util.Log;

import com.teltario.quickpanel.b.AppSlot;
import com.teltario.quickpanel.b.SlotLoader;
import com.teltario.quickpanel.c.CirclePanelDialog;

import java.util.ArrayList;
import java.util.List;

final class PanelEventReceiver extends BroadcastReceiver {
	
	final StartService service;
	PanelEventReceiver(StartService service) {
		this.service = service;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		
		// The same action works as a toggle, so a second request while the panel is visible closes
		// it. Missing coordinates default to 0, which places the panel at point (0,0).
		if(action.equals("com.teltario.quickpanel.SHOWPANEL")) {
			if ( null != CirclePanelDialog.getInstance(service.getApplicationContext())) {
				if (!CirclePanelDialog.getInstance(service.getApplicationContext()).isShowing()) {
					float x = intent.getFloatExtra("com.teltario.pen.extra.QUICKPANEL_X", 0);
					float y = intent.getFloatExtra("com.teltario.pen.extra.QUICKPANEL_Y", 0);
					Log.d("StartService", "received panel event");
					// Casting truncates the float coordinates toward zero; for example, x 120.7
					// and y 45.2 give Point(120, 45).
					CirclePanelDialog.getInstance(service.getApplicationContext()).showAt(new Point((int)x,(int)y));
				} else {
					CirclePanelDialog.getInstance(service.getApplicationContext()).dismiss();
				}
			}
		} else if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra("reason");
            if (reason != null) {
                if (!reason.equals("homekey")) {
                	if (reason.equals("recentapps")) {
                		
                	} else {
                		
                	}
                }
            }
		} else if (action.equalsIgnoreCase("update_quickpanel_ui")) {
			if (null != CirclePanelDialog.getInstance(service.getApplicationContext())) {
				// A full rebuild takes the slot list from SlotLoader rather than from the intent's
				// extras.
				CirclePanelDialog.getInstance(service.getApplicationContext()).buildPanel(SlotLoader.getInstance(service).loadSlots());
			}
		} else if(action.equalsIgnoreCase("update_quickpanel_ui_app")) {
			if (null != CirclePanelDialog.getInstance(service.getApplicationContext())) {
				
				// Extras sent by the slot observers are ignored here; all eight settings are
				// reread, so one change refreshes every slot.
				List<AppSlot> list = new ArrayList<AppSlot>();
				for (int i = 1; i < 9; i++) {
					
					String slotName = "SLOT" + i;
					AppSlot appSlot = new AppSlot();
					// Ids run from 22097 for slot 1 to 22104 for slot 8, matching the iconid each
					// slot observer sends for the same number.
					int id = 22096 + i;
					appSlot.setId(id);
					appSlot.setSlotName(slotName);
					
					// A missing setting gives null and counts as no_app.
					String packageName = Settings.System.getString(service.getContentResolver(), "quickpanel_slot_" + String.valueOf(i));
					if (packageName == null) {
						packageName = "no_app";
					}
					String className  = "";
					// A slash with at least one character before it splits the value. For example,
					// "com.example.app/com.example.app.Main" gives package com.example.app and
					// class com.example.app.Main. A value starting with '/' has pos 0 and is kept
					// whole.
					int pos = packageName.indexOf('/');
					if (pos > 0) {
						className = packageName.substring(pos + 1);
						packageName = packageName.substring(0, pos);
					} else if (packageName.equals("instant_page")) {
						packageName = "com.teltario.instantpage";
					} else if (packageName.equals("stylus_setting")) {
						packageName = "stylus_setting";
					}
					// Empty slots are left out, so the panel receives only assigned slots in slot
					// order; keyword values stay in the list with an empty class name.
					if (!packageName.equals("no_app")) {
						appSlot.setPackageName(packageName);
						appSlot.setClassName(className);
						
						list.add(appSlot);
					}	
				}
				
				CirclePanelDialog.getInstance(service.getApplicationContext()).buildPanel(list);

			}
			
		}
	}

}
