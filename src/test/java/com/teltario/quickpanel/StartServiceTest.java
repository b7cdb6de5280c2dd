/*
 * Tests how StartService reacts to pen starts. The first start ever saves the point and opens the
 * tutorial, or injects a back key when the circle is already up. Later starts toggle the panel,
 * centred at the point. The first_start and circle_exist preferences choose the path.
 */
package com.teltario.quickpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.hardware.input.InputManagerGlobal;
import android.os.Handler;
import android.os.Looper;
import android.view.InputEvent;
import android.view.WindowManager;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputManagerGlobal;
import org.robolectric.shadows.ShadowUiAutomation;

public class StartServiceTest extends QuickPanelTestBase {

	/** Robolectric drops keys injected through the input manager; here they reach the top window. */
	@Implements(value = InputManagerGlobal.class, isInAndroidSdk = false)
	public static class InputRouting extends ShadowInputManagerGlobal {
		@Implementation
		protected boolean injectInputEvent(InputEvent event, int mode, int targetUid) {
			// Posts the key to the main looper and returns whether the post was queued, so
			// delivery waits until the test idles.
			return new Handler(Looper.getMainLooper()).post(() -> ShadowUiAutomation.injectInputEvent(event));
		}
	}

	@Test
	public void firstPenStartSavesThePointAndOpensTheTutorial() {
		penStart(120.5f, 340f);

		assertEquals(120.5f, prefs().getFloat("mPoint_X", 0), 0);
		assertEquals(340f, prefs().getFloat("mPoint_Y", 0), 0);
		assertEquals(TutorialInfo.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertFalse(panel().isShowing());
	}

	@Test
	@Config(shadows = InputRouting.class)
	public void firstPenStartWithTheCircleUpInjectsBack() throws Exception {
		prefs().edit().putBoolean("circle_exist", true).commit();
		panel().showAt(new Point(10, 10));

		penStart(50, 60);
		// Polls up to 250 times, 20 ms apart (about 5 s), idling each time so the posted back key
		// reaches the panel.
		for (int i = 0; i < 250 && panel().isShowing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertFalse(panel().isShowing());
		assertFalse(prefs().getBoolean("first_start", true));
		// On this path the point is not saved.
		assertFalse(prefs().contains("mPoint_X"));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void laterPenStartsToggleThePanelAtThePoint() {
		prefs().edit().putBoolean("first_start", false).commit();

		penStart(300.9f, 400);
		assertTrue(panel().isShowing());
		// Centred on the point: the three-icon panel measures 239 x 207 px.
		WindowManager.LayoutParams lp = panel().getWindow().getAttributes();
		// 300.9 is cut to 300 before centring: 300 − 119 = 181.
		assertEquals(300 - 119, lp.x);
		assertEquals(400 - 103, lp.y);

		// A second start at the same point closes the panel.
		penStart(300, 400);
		assertFalse(panel().isShowing());
	}
}
