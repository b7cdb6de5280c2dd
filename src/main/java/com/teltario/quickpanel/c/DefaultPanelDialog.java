/*
 * Dialog that shows a fixed layout of four images, whose taps all go to one shared click listener;
 * an outside touch closes it.
 */
package com.teltario.quickpanel.c;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.teltario.quickpanel.R;

public final class DefaultPanelDialog extends Dialog{
    Context mContext;
    /**
     * Set in onCreate, before any click can reach the listener that reads it.
     */
    PackageManager mPm;
    private View.OnClickListener clickListener;

    public DefaultPanelDialog(Context context) {
        super(context, R.style.dialog);
        clickListener = new DefaultPanelClickListener(this);
        mContext = context;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.defaultquickpenal);

        setCanceledOnTouchOutside(true);

        mPm = mContext.getPackageManager();

        findViewById(R.id.image_left).setOnClickListener(clickListener);

        findViewById(R.id.image_right).setOnClickListener(clickListener);

        findViewById(R.id.image_top).setOnClickListener(clickListener);

        findViewById(R.id.image_bottom).setOnClickListener(clickListener);
    }

}
