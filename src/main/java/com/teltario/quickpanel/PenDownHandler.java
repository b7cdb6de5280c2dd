package com.teltario.quickpanel;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Turns a PEN_DOWN message into a SHOWPANEL broadcast that carries the receiver's stored pen
 * point; other codes are ignored.
 */
final class PenDownHandler extends Handler {
	
	final PenDownReceiver receiver;
	PenDownHandler(PenDownReceiver receiver) {
		this.receiver = receiver;
	}
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case PEN_DOWN:
			Intent intent = new Intent("com.teltario.quickpanel.SHOWPANEL");
			intent.putExtra("com.teltario.pen.extra.QUICKPANEL_X", receiver.penX);
			intent.putExtra("com.teltario.pen.extra.QUICKPANEL_Y", receiver.penY);
			// Throws if the receiver's mContext has not been set.
			receiver.mContext.sendBroadcast(intent);
			break;
		}
	}
	static final int PEN_DOWN = 5;
}
