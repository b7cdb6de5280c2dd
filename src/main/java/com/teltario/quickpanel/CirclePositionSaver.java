/*
 * Runnable that shows the shared circle panel centered on a stored screen point and then records
 * in the given preferences that the circle now exists.
 */
package com.teltario.quickpanel;

import android.content.SharedPreferences;
import android.graphics.Point;

import com.teltario.quickpanel.c.CirclePanelDialog;

final class CirclePositionSaver implements Runnable {
    final float positionX;
    final float positionY;
    final SharedPreferences preferences;
    final TutorialFinishListener host;

    CirclePositionSaver(TutorialFinishListener host, float positionX, float positionY, SharedPreferences preferences) {
        this.host = host;
        this.positionX = positionX;
        this.positionY = positionY;
        this.preferences = preferences;
    }

    @Override
    public final void run() {
        // The float coordinates are truncated toward zero, so 120.9 becomes 120; showAt subtracts
        // half the panel's size, so this point becomes the panel's center.
        CirclePanelDialog.getInstance(MyApplication.getContext()).showAt(new Point((int)positionX, (int)positionY));
        final SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("circle_exist", true);
        // commit writes synchronously, so the flag is stored before run returns.
        edit.commit();
    }
}
