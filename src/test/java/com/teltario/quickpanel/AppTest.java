/*
 * Runs two app-wide checks on the Robolectric application: the launcher button sends a sticky pen
 * event, and the boot receiver is declared while the application context is kept.
 */
package com.teltario.quickpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class AppTest extends QuickPanelTestBase {

	@Test
	public void launcherButtonSendsTheStickyPenEvent() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).performClick();

		// registerReceiver with a null receiver returns the last sticky broadcast that matches the
		// filter, so a non-null result proves the click sent the event as sticky.
		assertNotNull(app.registerReceiver(null, new IntentFilter("com.teltario.pen.action.QUICKPANEL_EVENT")));
	}

	@Test
	public void bootReceiverIsDeclaredAndTheAppContextIsKept() {
		List<ResolveInfo> boot = app.getPackageManager()
				.queryBroadcastReceivers(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()), 0);
		assertEquals(ReceiverBootComplete.class.getName(), boot.get(0).activityInfo.name);
		assertSame(app, MyApplication.getContext());
	}
}
