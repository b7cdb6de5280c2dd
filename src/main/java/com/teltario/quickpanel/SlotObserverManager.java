/*
 * Owns one content observer for each of the eight quick-panel slot settings and registers or
 * unregisters all of them together on the context's content resolver. Each observer gets a Handler
 * made on the constructing thread, so its onChange runs on that thread's looper. Constructing this
 * manager therefore needs a thread with a Looper, which StartService.onCreate provides. The
 * observers read mContext only when a change arrives.
 */
package com.teltario.quickpanel;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

public final class SlotObserverManager {

	/**
	 * Field initialisers run before the constructor body, so this is still null while the
	 * observers and handler are built. They only read it later, in their callbacks.
	 */
	Context mContext;
	
	public SlotObserverManager(Context context) {
		mContext = context;
	}
	
	/**
	 * With false for notifyForDescendants, only the exact setting URI fires an observer.
	 * Registration must be paired with unregisterObservers before the context goes away, as
	 * StartService.onDestroy does.
	 */
	public final void registerObservers() {
		
		mContext.getContentResolver().registerContentObserver(Settings.System.getUriFor("quickpanel_slot_1"), false, slot1Observer);
		mContext.getContentResolver().registerContentObserver(Settings.System.getUriFor("quickpanel_slot_2"), false, slot2Observer);
		mContext.getContentResolver().registerContentObserver(Settings.System.getUriFor("quickpanel_slot_3"), false, slot3Observer);
		mContext.getContentResolver().registerContentObserver(Settings.System.getUriFor("quickpanel_slot_4"), false, slot4Observer);
		mContext.getContentResolver().registerContentObserver(Settings.System.getUriFor("quickpanel_slot_5"), false, slot5Observer);
		mContext.getContentResolver().registerContentObserver(Settings.System.getUriFor("quickpanel_slot_6"), false, slot6Observer);
		mContext.getContentResolver().registerContentObserver(Settings.System.getUriFor("quickpanel_slot_7"), false, slot7Observer);
		mContext.getContentResolver().registerContentObserver(Settings.System.getUriFor("quickpanel_slot_8"), false, slot8Observer);
	}
	
	/**
	 * Unregisters the same instances that were registered, because each observer field is created
	 * once per manager and never reassigned.
	 */
	public final void unregisterObservers() {
		
		mContext.getContentResolver().unregisterContentObserver(slot1Observer);
		mContext.getContentResolver().unregisterContentObserver(slot2Observer);
		mContext.getContentResolver().unregisterContentObserver(slot3Observer);
		mContext.getContentResolver().unregisterContentObserver(slot4Observer);
		mContext.getContentResolver().unregisterContentObserver(slot5Observer);
		mContext.getContentResolver().unregisterContentObserver(slot6Observer);
		mContext.getContentResolver().unregisterContentObserver(slot7Observer);
		mContext.getContentResolver().unregisterContentObserver(slot8Observer);
	}
	
	//Observers
	ContentObserver slot1Observer = new Slot1Observer(this, new Handler());
	/**
	 * The Handler() calls bind to the looper of the thread running this initialiser; Handler's
	 * no-argument constructor throws on a thread without a Looper.
	 */
	ContentObserver slot2Observer = new Slot2Observer(this, new Handler());
	ContentObserver slot3Observer = new Slot3Observer(this, new Handler());
	ContentObserver slot4Observer = new Slot4Observer(this, new Handler());
	ContentObserver slot6Observer = new Slot6Observer(this, new Handler());
	ContentObserver slot5Observer = new Slot5Observer(this, new Handler());
	ContentObserver slot7Observer = new Slot7Observer(this, new Handler());
	ContentObserver slot8Observer = new Slot8Observer(this, new Handler());
	
	
	/**
	 * Broadcasts update_quickpanel_ui through mContext when it receives its update message code.
	 */
	Handler handler = new UpdateHandler(this);
	
}
