/*
 * Tests the circular panel's layout, icon taps, press and hover feedback, and the ways it closes,
 * plus the four-button default dialog. Icons are looked up by slot number. shownIcon reopens the
 * panel before each tap, because every tap or close dismisses it. It also removes first_start
 * first, so each close can be seen to write that preference as false.
 */
package com.teltario.quickpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Looper;
import android.provider.Settings;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import com.teltario.quickpanel.c.DefaultPanelDialog;

import org.junit.Test;

import java.util.List;

public class PanelTest extends QuickPanelTestBase {

	private View shownIcon(int id) {
		prefs().edit().remove("first_start").commit();
		panel().showAt(new Point(300, 300));
		shadowOf(Looper.getMainLooper()).idle();
		return panel().findViewById(id);
	}

	/**
	 * A stylus-sourced event at (10, 10), used for touch, hover and outside events alike.
	 */
	private static MotionEvent event(int action) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, 10, 10, 0);
		event.setSource(InputDevice.SOURCE_STYLUS);
		return event;
	}

	/**
	 * Reads the resource id the background was created from, which tells the pressed state from
	 * the normal state.
	 */
	private static int backgroundRes(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** The icon's scale at the end of its running animation. */
	private static float animatedScale(View view) {
		Transformation transformation = new Transformation();
		// The sizes must be set before getTransformation. Evaluating at 10000 ms from a start of 0
		// lands past the animation's end, which gives its final scale.
		view.getAnimation().initialize(64, 64, 64, 64);
		view.getAnimation().setStartTime(0);
		view.getAnimation().getTransformation(10000, transformation);
		float[] values = new float[9];
		transformation.getMatrix().getValues(values);
		// Index 0 of the matrix values is the x scale.
		return values[0];
	}

	@Test
	public void panelHasAnIconPerSlotEvenlyRoundACircle() {
		// Sized 4 so that the index equals the icon id for ids 1 to 3; index 0 stays unused.
		RelativeLayout.LayoutParams[] params = new RelativeLayout.LayoutParams[4];
		for (int id = 1; id <= 8; id++) {
			View icon = panel().findViewById(id);
			if (id <= 3) {
				params[id] = (RelativeLayout.LayoutParams) icon.getLayoutParams();
			} else {
				assertNull(icon);
			}
		}
		// Radius 90 px, 120 degrees apart from the top, plus the 4 px margin.
		assertEquals(94, params[1].leftMargin);
		// Worked: 90 × sin 120° ≈ 77.9, so the lower icons sit about 78 px left and right of the
		// top one (94 − 78 = 16, 94 + 77 = 171), and 90 + 45 = 135 px below it, which rounds to
		// 134 or 135.
		assertEquals(4, params[1].topMargin);
		assertEquals(16, params[2].leftMargin);
		assertEquals(138, params[2].topMargin);
		assertEquals(171, params[3].leftMargin);
		assertEquals(139, params[3].topMargin);
	}

	@Test
	public void twoSlotsOrFewerBuildNothing() {
		// This leaves two filled slots; no icons are then built, and the window keeps the raw
		// point instead of being centred.
		Settings.System.putString(app.getContentResolver(), "quickpanel_slot_3", "no_app");
		panel().showAt(new Point(300, 300));
		assertNull(panel().findViewById(1));
		assertEquals(300, panel().getWindow().getAttributes().x);
	}

	@Test
	public void tappingAnIconStartsItsTargetAndClosesThePanel() {
		// Slot 1 (instant_page) starts a service with INSTANTPAGE_STATE 1, not an activity, and
		// the tap closes the panel and sets first_start false.
		shownIcon(1).performClick();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals("com.teltario.instantpage/com.teltario.instantpage.InstatnPageService",
				service.getComponent().flattenToString());
		assertEquals(1, service.getIntExtra("com.teltario.pen.extra.INSTANTPAGE_STATE", 0));
		assertFalse(panel().isShowing());
		assertFalse(prefs().getBoolean("first_start", true));

		shownIcon(2).performClick();
		// The stylus_setting slot starts an activity by action alone.
		assertEquals("android.intent.action.ZStylusSettings", shadowOf(app).getNextStartedActivity().getAction());

		// A package/class slot becomes an explicit launcher intent for that component.
		shownIcon(3).performClick();
		Intent activity = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), activity.getComponent().getClassName());
		assertTrue(activity.hasCategory(Intent.CATEGORY_LAUNCHER));
		assertFalse(panel().isShowing());
	}

	@Test
	public void iconPressAndHoverGiveFeedbackAndTheTouchStillClicks() {
		View icon = shownIcon(2);
		// The normal background, before any touch.
		assertEquals(R.drawable.press_pantool_ic, backgroundRes(icon));

		// Down swaps in the pressed drawable, hover enter animates to 1.2× and hover exit back to
		// 1.0×. Up restores the normal drawable, and the click, run after idling, closes the
		// panel.
		icon.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN));
		assertEquals(R.drawable.asus_pantool_ic_press, backgroundRes(icon));
		icon.dispatchGenericMotionEvent(event(MotionEvent.ACTION_HOVER_ENTER));
		assertEquals(1.2f, animatedScale(icon), 0.001f);
		icon.dispatchGenericMotionEvent(event(MotionEvent.ACTION_HOVER_EXIT));
		assertEquals(1.0f, animatedScale(icon), 0.001f);

		icon.dispatchTouchEvent(event(MotionEvent.ACTION_UP));
		assertEquals(R.drawable.asus_pantool_ic, backgroundRes(icon));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(panel().isShowing());
	}

	@Test
	public void touchOutsideAndBackCloseThePanel() {
		shownIcon(1);
		// A full back key, down then up, closes the panel and, like a touch outside, writes
		// first_start false.
		panel().getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		panel().getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(panel().isShowing());
		assertFalse(prefs().getBoolean("first_start", true));

		shownIcon(1);
		panel().getWindow().getDecorView().dispatchTouchEvent(event(MotionEvent.ACTION_OUTSIDE));
		assertFalse(panel().isShowing());
		assertFalse(prefs().getBoolean("first_start", true));
	}

	@Test
	public void defaultPanelButtonsStartOrBroadcastTheirTargets() {
		// The dialog is shown directly, without the service or the slot settings.
		DefaultPanelDialog dialog = new DefaultPanelDialog(app);
		dialog.show();
		// Without the notes and memo apps, their buttons start nothing.
		dialog.findViewById(R.id.image_top).performClick();
		dialog.findViewById(R.id.image_left).performClick();
		assertNull(shadowOf(app).getNextStartedActivity());

		// Registers a launcher activity for each package so their launch intents resolve.
		for (String pkg : new String[] {"com.teltario.supernote", "com.teltario.quickmemo"}) {
			ComponentName main = new ComponentName(pkg, pkg + ".Main");
			shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
			IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
			launcher.addCategory(Intent.CATEGORY_LAUNCHER);
			shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
		}
		dialog.findViewById(R.id.image_top).performClick();
		assertEquals("com.teltario.supernote", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
		dialog.findViewById(R.id.image_left).performClick();
		assertEquals("com.teltario.quickmemo", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
		// The bottom button opens the system settings activity by explicit component.
		dialog.findViewById(R.id.image_bottom).performClick();
		assertEquals("com.android.settings/com.android.settings.Settings",
				shadowOf(app).getNextStartedActivity().getComponent().flattenToString());
		// The right button sends the pen quick panel event with INSTANTPAGE_STATE 1 instead of
		// starting an activity.
		dialog.findViewById(R.id.image_right).performClick();
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent event = sent.get(sent.size() - 1);
		assertEquals("com.teltario.pen.action.QUICKPANEL_EVENT", event.getAction());
		assertEquals(1, event.getIntExtra("com.teltario.pen.extra.INSTANTPAGE_STATE", 0));
	}
}
