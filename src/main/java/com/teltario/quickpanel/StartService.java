/*
 * Background service that keeps the quick panel running. On creation it registers the slot setting
 * observers and the panel event receiver; on destruction it removes both and destroys the panel.
 * Each start request carries a pen position. While first_start is set, it either saves that
 * position and opens the tutorial or sends a Back key. Otherwise it toggles the circle panel at
 * the position, just as the SHOWPANEL broadcast does.
 */
package com.teltario.quickpanel;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.IBinder;
import android.util.Log;

import com.teltario.quickpanel.c.CirclePanelDialog;

public class StartService extends Service {
	
	ServiceBinder binder;
	private float penX;
	private float penY;
	private SlotObserverManager slotManager;
	/**
	 * Filled in onCreate from a dimension resource and truncated to int; it is static, so the last
	 * service instance's value is the one kept.
	 */
	private static int windowRadius = 0;
	
	
	@Override
	public IBinder onBind(Intent intent) {
		// The binder is created on the first bind and returned again for later binds.
		if(null == binder ){
			binder = new ServiceBinder(this);
		}
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Returning false means onRebind will not be called when clients bind again after all have
		// unbound.
		return false;
	}
	
	/**
	 * Created with the service so onCreate registers, and onDestroy unregisters, the very same
	 * receiver instance.
	 */
	public BroadcastReceiver receiver = new PanelEventReceiver(this);
	
	@Override
	public void onCreate() {
		super.onCreate();
		Log.d("StartService","---onCreate = ");
		windowRadius = (int) getResources().getDimension(R.dimen.window_2radius);
		
		slotManager = new SlotObserverManager(this);
		// Registered before the receiver; onDestroy removes them in the reverse order.
		slotManager.registerObservers();
		
		//register our broadcast receiver
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.teltario.quickpanel.SHOWPANEL");
		filter.addAction("update_quickpanel_ui");
		filter.addAction("update_quickpanel_ui_app");
		
		registerReceiver(receiver, filter);
	}
	
	@Override
	public void onDestroy() {
		// Teardown mirrors onCreate. slotManager is set to null after unregistering, so a second
		// pass skips the observers.
		unregisterReceiver(receiver);

		 if(CirclePanelDialog.getInstance(getApplicationContext()) != null){
			 CirclePanelDialog.getInstance(getApplicationContext()).destroy();
		 }
		 
		 if(slotManager != null) {
			 slotManager.unregisterObservers();
			 slotManager = null;
		 }
		super.onDestroy();
	}
	
	@Override
	public void onStart(Intent intent, int startid) {
		super.onStart(intent, startid);
		Log.d("StartService","---onStart + startid = "+startid);
		// The system passes a null intent when it restarts the service, and then nothing is done.
		if(null != intent){
			penX = intent.getFloatExtra("com.teltario.pen.extra.QUICKPANEL_X", 0);
			penY = intent.getFloatExtra("com.teltario.pen.extra.QUICKPANEL_Y", 0);
			
			//When first start, check whether circle exist and show dialog.
			SharedPreferences sharedPref = getSharedPreferences("QuickPanel", Context.MODE_MULTI_PROCESS);
			// Both keys have defaults (first_start true, circle_exist false), so with no stored
			// preferences the tutorial branch runs.
			boolean firstStart = sharedPref.getBoolean("first_start", true);
			boolean onTopOfScreen= sharedPref.getBoolean("circle_exist", false);
			if(firstStart){
				if(!onTopOfScreen){
					SharedPreferences.Editor editor = sharedPref.edit();
					// The pen point is stored so TutorialFinishListener can read it back after the
					// tutorial closes; commit writes synchronously.
					editor.putFloat("mPoint_X", penX);
					editor.putFloat("mPoint_Y", penY);
					editor.commit();
					
					Intent firstDialogIntent = new Intent(this,TutorialInfo.class);
					// NEW_TASK is needed because a service has no activity task to start an
					// activity in.
					firstDialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(firstDialogIntent);
				}else{
					new BackKeyThread(this).start();
				}
			}else{
				if(null != CirclePanelDialog.getInstance(MyApplication.getContext())){
					Log.d("StartService","---onStart + startid = "+startid+" show ----");
					if(!CirclePanelDialog.getInstance(MyApplication.getContext()).isShowing()){
						// Coordinates are truncated to int, so 300.9 becomes 300.
						CirclePanelDialog.getInstance(MyApplication.getContext()).showAt(new Point((int)penX,(int)penY));
					}else{
						CirclePanelDialog.getInstance(MyApplication.getContext()).dismiss();
					}
				}
			}
		}
	}
}
