/*
 * Before each test it writes the eight quickpanel_slot settings from SLOTS. After each test it
 * destroys any service the test started and nulls each singleton's static instance field by
 * reflection, so the next panel() builds anew from fresh settings. The helpers build pen intents,
 * start the service the way the pen framework does, and reach the shared preferences and the
 * panel.
 */
package com.teltario.quickpanel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;

import com.teltario.quickpanel.b.SlotLoader;
import com.teltario.quickpanel.c.CirclePanelDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Plays the system's part for the tests: the eight slot settings and the pen framework's start.
 * The app's singletons outlive a test, so they are reset after each one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class QuickPanelTestBase {
	/**
	 * Slots 1 to 3 hold a feature name, a settings name and an explicit component; slots 4 to 8
	 * are empty, so the default panel has three icons.
	 */
	static final String[] SLOTS = {"instant_page", "stylus_setting",
			"com.teltario.quickpanel/com.teltario.quickpanel.MainActivity", "no_app",
			"no_app", "no_app", "no_app", "no_app"};

	Application app;
	ServiceController<StartService> service;

	@Before
	public void putSlotSettings() {
		app = RuntimeEnvironment.getApplication();
		for (int i = 0; i < 8; i++) {
			Settings.System.putString(app.getContentResolver(), "quickpanel_slot_" + (i + 1), SLOTS[i]);
		}
	}

	@After
	public void resetSingletons() throws Exception {
		// Null when a test never started the service or has already destroyed it.
		if (service != null) {
			service.destroy();
		}
		for (Class<?> type : new Class<?>[] {CirclePanelDialog.class, SlotLoader.class}) {
			java.lang.reflect.Field instance = type.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}

	SharedPreferences prefs() {
		return app.getSharedPreferences("QuickPanel", Context.MODE_MULTI_PROCESS);
	}

	static Intent penIntent(String action, float x, float y) {
		Intent intent = new Intent(action);
		intent.putExtra("com.teltario.pen.extra.QUICKPANEL_X", x);
		intent.putExtra("com.teltario.pen.extra.QUICKPANEL_Y", y);
		return intent;
	}

	/** The pen framework starts the service with a pen point. */
	void penStart(float x, float y) {
		Intent intent = penIntent(null, x, y).setClass(app, StartService.class);
		// Built only once, so a second pen start reaches the same service; toggling relies on
		// this.
		if (service == null) {
			service = Robolectric.buildService(StartService.class, intent).create();
		}
		service.withIntent(intent).startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
	}

	CirclePanelDialog panel() {
		return CirclePanelDialog.getInstance(app);
	}
}
