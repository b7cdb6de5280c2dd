/*
 * When Skip or Done is clicked, finishes the tutorial and reads back the pen point StartService
 * saved (0,0 if absent). After a delay chosen from the screen width, it runs CirclePositionSaver
 * with that point and the preferences.
 */
package com.teltario.quickpanel;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

final class TutorialFinishListener implements View.OnClickListener {

	final TutorialInfo tutorial;
	TutorialFinishListener(TutorialInfo tutorial) {
		this.tutorial = tutorial;
	}
	@Override
	public final void onClick(View v) {
		tutorial.finish();
		
		SharedPreferences sharedPref = tutorial.getSharedPreferences("QuickPanel", Context.MODE_MULTI_PROCESS);
		float penX = sharedPref.getFloat("mPoint_X", 0);
		float penY = sharedPref.getFloat("mPoint_Y", 0);
		
		WindowManager windowManager = ((WindowManager)tutorial.getSystemService(Context.WINDOW_SERVICE));
		Display display = windowManager.getDefaultDisplay();
		Point screenSize = new Point();
		// From Jelly Bean MR1 the real size includes the system decor areas.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			display.getRealSize(screenSize);
		} else {
			display.getSize(screenSize);
		}
		Toast.makeText(tutorial, String.valueOf(screenSize.x), Toast.LENGTH_SHORT);
		 int delay = 500;
		 // Screens exactly 1280 or 800 pixels wide wait 1000 ms; every other width, such as 1080,
		 // waits 500 ms.
		 if((screenSize.x == 1280) || (screenSize.x == 800)) {
			 delay = 1000;
		 }
		 // The Handler binds to the calling thread's looper, which is the main thread inside
		 // onClick, so the saver runs there after the delay.
		 new Handler().postDelayed(new CirclePositionSaver(this, penX, penY, sharedPref), delay);
	}
}
