/*
 * Tests the three-page tutorial. Fast, mostly horizontal flings turn pages without wrapping, and
 * the page survives recreation. Its scroll view passes touches to its detector. Finishing by skip
 * or done opens the panel at the saved point after a delay that depends on the screen.
 */
package com.teltario.quickpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class TutorialTest extends QuickPanelTestBase {

	private static MotionEvent touch(long time, int action, float x, float y) {
		return MotionEvent.obtain(0, time, action, x, y, 0);
	}

	/**
	 * A down, a midway move and an up, taking millis ms in all and starting at y 100; dy is the
	 * total vertical travel.
	 */
	private static void fling(TutorialInfo tutorial, float fromX, float toX, float dy, long millis) {
		tutorial.dispatchTouchEvent(touch(0, MotionEvent.ACTION_DOWN, fromX, 100));
		tutorial.dispatchTouchEvent(touch(millis / 2, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100 + dy / 2));
		tutorial.dispatchTouchEvent(touch(millis, MotionEvent.ACTION_UP, toX, 100 + dy));
	}

	/**
	 * Checks the page from every side: the index, the flipper child, a line indicator on the
	 * current page and dots elsewhere, the title and content text, and the buttons: skip shows on
	 * all but the last page, done only on the last.
	 */
	private static void assertPage(TutorialInfo tutorial, int page, int title, int content, boolean last) {
		assertEquals(page, tutorial.pageStep);
		assertEquals(page, tutorial.tutorialFlipper.getDisplayedChild());
		for (int i = 0; i < 3; i++) {
			assertEquals(i == page ? R.drawable.asus_indicator_line : R.drawable.asus_indicator_dot,
					shadowOf(tutorial.indicators[i].getBackground()).getCreatedFromResId());
		}
		assertEquals(tutorial.getString(title), tutorial.titleView.getText().toString());
		assertEquals(tutorial.getString(content), tutorial.contentView.getText().toString());
		assertEquals(last ? View.GONE : View.VISIBLE, tutorial.skipButton.getVisibility());
		assertEquals(last ? View.VISIBLE : View.GONE, tutorial.doneButton.getVisibility());
	}

	@Test
	public void flingsTurnThePagesAndThePageSurvivesRecreation() {
		ActivityController<TutorialInfo> controller = Robolectric.buildActivity(TutorialInfo.class).setup();
		TutorialInfo tutorial = controller.get();
		assertEquals(3, tutorial.tutorialFlipper.getChildCount());

		// A right-to-left fling of 200 px in 20 ms moves forward one page.
		fling(tutorial, 300, 100, 0, 20);
		assertPage(tutorial, 1, R.string.title_instantpage, R.string.content_instantpage, false);
		fling(tutorial, 300, 100, 0, 20);
		// The third forward fling stays on page 2: pages do not wrap.
		fling(tutorial, 300, 100, 0, 20);
		assertPage(tutorial, 2, R.string.title_smartpreview, R.string.content_smartpreview, true);

		// recreate rebuilds the activity, and page 2 comes back with all its views.
		tutorial = controller.recreate().get();
		assertPage(tutorial, 2, R.string.title_smartpreview, R.string.content_smartpreview, true);
		fling(tutorial, 100, 300, 0, 20);
		assertPage(tutorial, 1, R.string.title_instantpage, R.string.content_instantpage, false);
		fling(tutorial, 100, 300, 0, 20);
		// The extra backward fling leaves page 0 as it is.
		fling(tutorial, 100, 300, 0, 20);
		assertPage(tutorial, 0, R.string.title_supernote, R.string.content_supernote, false);
	}

	@Test
	public void steepOrSlowFlingsAreRefused() {
		TutorialInfo tutorial = Robolectric.setupActivity(TutorialInfo.class);
		// One fling moves 200 px vertically against 100 px horizontally and one takes 2000 ms;
		// neither leaves page 0.
		fling(tutorial, 300, 200, 200, 20);
		fling(tutorial, 300, 100, 0, 2000);
		assertEquals(0, tutorial.pageStep);
	}

	@Test
	public void scrollViewHandsEveryTouchToItsDetectorAndConsumesIt() {
		List<MotionEvent> seen = new ArrayList<>();
		ScrollViewTutorial view = new ScrollViewTutorial(app, null);
		view.gestureDetector = new GestureDetector(app, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent event) {
				seen.add(event);
				return false;
			}
		});
		// dispatchTouchEvent returns true even though the listener's onDown returns false.
		assertTrue(view.dispatchTouchEvent(touch(0, MotionEvent.ACTION_DOWN, 10, 10)));
		assertFalse(seen.isEmpty());
	}

	/** Finishing the tutorial opens the panel at the saved point after the screen's delay. */
	private void finishOpensPanelAfter(int delay, boolean done) {
		TutorialInfo tutorial = Robolectric.setupActivity(TutorialInfo.class);
		(done ? tutorial.doneButton : tutorial.skipButton).performClick();
		assertTrue(tutorial.isFinishing());

		// Idling one millisecond short of the delay, then that last millisecond, pins the delay
		// exactly.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delay - 1));
		assertFalse(panel().isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertTrue(panel().isShowing());
		// The saved 200.7 is cut to 200 before centring.
		assertEquals(200 - 119, panel().getWindow().getAttributes().x);
		assertEquals(250 - 103, panel().getWindow().getAttributes().y);
		assertTrue(prefs().getBoolean("circle_exist", false));
	}

	@Test
	public void finishingOpensThePanelAtTheSavedPoint() {
		prefs().edit().putFloat("mPoint_X", 200.7f).putFloat("mPoint_Y", 250).commit();
		finishOpensPanelAfter(500, false);

		panel().dismiss();
		// Dismissing the panel and clearing circle_exist lets the second round start with the
		// panel closed.
		prefs().edit().remove("circle_exist").commit();
		// On a w1280dp-h800dp screen the expected delay is 1000 ms, this time through the done
		// button.
		RuntimeEnvironment.setQualifiers("w1280dp-h800dp");
		finishOpensPanelAfter(1000, true);
	}
}
