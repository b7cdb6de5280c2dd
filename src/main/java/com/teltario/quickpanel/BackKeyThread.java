/*
 * Sends one Back key press and release from its own thread, so the caller does not wait for the
 * synchronous key injection.
 */
package com.teltario.quickpanel;

import android.app.Instrumentation;
import android.util.Log;
import android.view.KeyEvent;

final class BackKeyThread extends Thread {
	final StartService service;
	BackKeyThread(StartService service) {
		this.service = service;
	}
	
	public final void run() {
		try {
            new Instrumentation().sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
        } catch (Exception e) {
            // Any failure during injection is only logged with the exception text; the thread then
            // ends.
            Log.e("Exception when onBack", e.toString());
        }
	}
}
