/*
 * Drives the panel through the broadcasts and settings changes it listens to while StartService
 * runs, then checks binding, teardown and the properties loader. Tests that need the listeners
 * create the service first. The base class's @After destroys the service and clears the
 * singletons, so each test starts from the eight seeded slot settings. Broadcasts and observer
 * callbacks arrive on the main looper, so each step idles it before asserting.
 */
package com.teltario.quickpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;

import com.teltario.quickpanel.b.PropertiesLoader;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.util.List;

public class PanelEventsTest extends QuickPanelTestBase {

	/**
	 * Robolectric queues the broadcast on the main looper, and idling delivers it before the
	 * caller asserts.
	 */
	private void broadcast(Intent intent) {
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showPanelBroadcastTogglesThePanelAtItsPoint() {
		service = Robolectric.buildService(StartService.class).create();

		broadcast(penIntent("com.teltario.quickpanel.SHOWPANEL", 500, 420.5f));
		assertTrue(panel().isShowing());
		// The point is cut to whole pixels and the panel is centred on it: x is 500 − 119 = 381,
		// and y 420.5 becomes 420 − 103 = 317.
		assertEquals(500 - 119, panel().getWindow().getAttributes().x);
		assertEquals(420 - 103, panel().getWindow().getAttributes().y);

		// A second SHOWPANEL while the panel is showing closes it instead of moving it.
		broadcast(penIntent("com.teltario.quickpanel.SHOWPANEL", 500, 420));
		assertFalse(panel().isShowing());
	}

	@Test
	public void penEventReceiverHandsThePenPointOnAsShowPanel() {
		// No service runs here, yet the pen event still becomes a SHOWPANEL broadcast that carries
		// both floats unchanged.
		broadcast(penIntent("com.teltario.pen.action.QUICKPANEL_EVENT", 250, 260.5f));
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent showPanel = sent.get(sent.size() - 1);
		assertEquals("com.teltario.quickpanel.SHOWPANEL", showPanel.getAction());
		assertEquals(250, showPanel.getFloatExtra("com.teltario.pen.extra.QUICKPANEL_X", 0), 0);
		assertEquals(260.5f, showPanel.getFloatExtra("com.teltario.pen.extra.QUICKPANEL_Y", 0), 0);
	}

	@Test
	public void slotSettingChangeRebuildsThePanelFromTheSettings() {
		service = Robolectric.buildService(StartService.class).create();
		// Slot 5 starts as no_app, so no view has id 5; icon ids equal slot numbers.
		assertNull(panel().findViewById(5));

		// Writing the setting fires that slot's content observer on the main looper, which
		// rebuilds the panel; slot 3's icon survives the rebuild.
		Settings.System.putString(app.getContentResolver(), "quickpanel_slot_5", "stylus_setting");
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(panel().findViewById(5));
		assertNotNull(panel().findViewById(3));
	}

	@Test
	public void missingSlotSettingsCountAsEmptySlots() {
		// A null setting reads as an empty slot, so the panel still builds its three icons.
		Settings.System.putString(app.getContentResolver(), "quickpanel_slot_8", null);
		service = Robolectric.buildService(StartService.class).create();
		assertNotNull(panel().findViewById(3));

		Settings.System.putString(app.getContentResolver(), "quickpanel_slot_4", "stylus_setting");
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(panel().findViewById(4));
		// Each slot's observer meets its setting removed; the panel is rebuilt without slot 4.
		for (int i = 8; i >= 1; i--) {
			Settings.System.putString(app.getContentResolver(), "quickpanel_slot_" + i, null);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNull(panel().findViewById(4));
	}

	@Test
	public void bindingReusesOneBinderAndDestroyReleasesEverything() {
		service = Robolectric.buildService(StartService.class).create();
		StartService started = service.get();
		IBinder binder = started.onBind(new Intent());
		assertSame(started, ((ServiceBinder) binder).service);
		assertSame(binder, started.onBind(new Intent()));
		// onUnbind returns false, so a later client gets onBind again rather than onRebind.
		assertFalse(started.onUnbind(new Intent()));
		assertTrue(shadowOf(app).hasReceiverForIntent(new Intent("update_quickpanel_ui")));

		service.destroy();
		// Cleared so the base class's @After does not destroy the service a second time.
		service = null;
		// Destroying the service unregisters both receivers and the slot setting observers.
		assertFalse(shadowOf(app).hasReceiverForIntent(new Intent("com.teltario.quickpanel.SHOWPANEL")));
		assertFalse(shadowOf(app).hasReceiverForIntent(new Intent("update_quickpanel_ui")));
		assertTrue(shadowOf(app.getContentResolver())
				.getContentObservers(Settings.System.getUriFor("quickpanel_slot_1")).isEmpty());
	}

	@Test
	public void missingPropertiesGiveEmptyOrNull() {
		// A missing asset gives empty properties, but a missing private file gives null.
		assertTrue(PropertiesLoader.loadAssetProperties(app, "missing.properties").isEmpty());
		assertNull(PropertiesLoader.loadFileProperties(app, "missing.properties"));
	}

	@Test
	public void panelRebuildsFromTheDefaultItemsAndKeepsThemInThePrivateFile() throws Exception {
		service = Robolectric.buildService(StartService.class).create();
		assertNull(panel().findViewById(4));

		// From the bundled asset: three icons, the third the settings app's activity.
		broadcast(new Intent("update_quickpanel_ui"));
		assertNotNull(panel().findViewById(3));
		assertNull(panel().findViewById(4));
		panel().findViewById(3).performClick();
		assertEquals("com.android.settings/com.android.settings.Settings",
				shadowOf(app).getNextStartedActivity().getComponent().flattenToString());
		// Loading from the asset also writes the items to the app's private file.
		assertTrue(app.getFileStreamPath("defaultquickPanelItems.properties").exists());

		// The private file wins on the next load.
		try (OutputStream out = app.openFileOutput("defaultquickPanelItems.properties", 0)) {
			// SLOT3=no_app empties slot 3 and SLOT4 fills slot 4, so after the rebuild icon 3 is
			// gone and icon 4 exists.
			out.write("SLOT1=stylus_setting\nSLOT2=stylus_setting\nSLOT3=no_app\nSLOT4=stylus_setting\n".getBytes());
		}
		broadcast(new Intent("update_quickpanel_ui"));
		assertNull(panel().findViewById(3));
		assertNotNull(panel().findViewById(4));
	}
}
