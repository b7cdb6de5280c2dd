/*
 * Receives any broadcast routed to it and does nothing with it.
 */
package com.teltario.quickpanel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReceiverBootComplete extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
