package com.teltario.quickpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class TutorialTest extends QuickPanelTestBase {

	/** Finishing the tutorial opens the panel at the saved point after the screen's delay. */
	private void finishOpensPanelAfter(int delay, boolean done) {
		TutorialInfo tutorial = Robolectric.setupActivity(TutorialInfo.class);
		(done ? tutorial.doneButton : tutorial.skipButton).performClick();
		assertTrue(tutorial.isFinishing());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delay - 1));
		assertFalse(panel().isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertTrue(panel().isShowing());
		assertEquals(200 - 119, panel().getWindow().getAttributes().x);
		assertEquals(250 - 103, panel().getWindow().getAttributes().y);
		assertTrue(prefs().getBoolean("circle_exist", false));
	}

	@Test
	public void finishingOpensThePanelAtTheSavedPoint() {
		prefs().edit().putFloat("mPoint_X", 200.7f).putFloat("mPoint_Y", 250).commit();
		finishOpensPanelAfter(500, false);

		panel().dismiss();
		prefs().edit().remove("circle_exist").commit();
		RuntimeEnvironment.setQualifiers("w1280dp-h800dp");
		finishOpensPanelAfter(1000, true);
	}
}
