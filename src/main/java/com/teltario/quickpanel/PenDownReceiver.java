package com.teltario.quickpanel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

/**
 * Logs each broadcast it receives and hands its pen point to the handler, which broadcasts
 * SHOWPANEL.
 */
public class PenDownReceiver extends BroadcastReceiver {
	/**
	 * The handler keeps a reference to this receiver and reads its pen fields and context when it
	 * posts.
	 */
	private Handler penHandler = new PenDownHandler(this);
	float penX;
	float penY;
	Context mContext;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("PenDownReceiver","PenDownReceiver received");
		mContext = context;
		penX = intent.getFloatExtra("com.teltario.pen.extra.QUICKPANEL_X", 0);
		penY = intent.getFloatExtra("com.teltario.pen.extra.QUICKPANEL_Y", 0);
		penHandler.sendEmptyMessage(PenDownHandler.PEN_DOWN);
	}
}
