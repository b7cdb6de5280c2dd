package com.teltario.quickpanel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/**
 * The host's part of a run, not a test: Robolectric plays the tablet, and this class does only
 * what the system does. It puts the eight slot settings (QuickPanelTestBase), launches
 * MainActivity as the launcher does, starts StartService with a pen point as the pen framework
 * does, and prints the app's log and what the app started. It is outside the default test run;
 * start it with: mvn -q test -Dtest=QuickPanelHost
 */
public class QuickPanelHost extends QuickPanelTestBase {

	@Test
	public void run() {
		// The app is launched first, as the launcher would, and then the pen start runs against
		// it.
		Robolectric.buildActivity(MainActivity.class).setup();
		penStart(400, 300);

		// ShadowLog keeps every log call of the run, and they print in order.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			System.out.println(item.tag + ": " + item.msg);
		}
		Intent started;
		// getNextStartedActivity removes what it returns, so the loop drains the queue and stops
		// at null.
		while ((started = shadowOf(app).getNextStartedActivity()) != null) {
			System.out.println("started activity: " + started.getComponent().getClassName());
		}
	}
}
