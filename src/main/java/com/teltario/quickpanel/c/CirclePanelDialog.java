/*
 * Singleton dialog that lays the configured app icons out evenly on a circle around a center
 * image. It shows itself as a system alert window centered on a given point. getInstance reads up
 * to eight slots from system settings on first use and builds the panel once. showAt then places
 * and shows the window, using the half-size offsets that buildPanel measured. Icon clicks, cancel
 * and back each dismiss the panel and clear the first_start preference.
 */
package com.teltario.quickpanel.c;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.teltario.quickpanel.MyApplication;
import com.teltario.quickpanel.R;
import com.teltario.quickpanel.a.AppIconView;
import com.teltario.quickpanel.b.AppSlot;

import java.util.ArrayList;
import java.util.List;

public final class CirclePanelDialog extends Dialog {
    /**
     * Holds the single panel; later getInstance calls return it unchanged, whatever context they
     * pass.
     */
    private static CirclePanelDialog instance;
    Context mContext;
    private ImageView centerIcon;
    private List slots;
    /**
     * Half the measured panel width and height, set by buildPanel and subtracted in showAt; both
     * stay 0 if the panel was not built.
     */
    private int offsetX;
    private int offsetY;
    private RelativeLayout container;

    BroadcastReceiver updateReceiver = new UpdateReceiver(this);
    /**
     * Each of these three view listeners is shared by every icon in the panel.
     */
    View.OnTouchListener touchListener = new IconTouchListener(this);
    View.OnClickListener mOnClickListener = new IconClickListener(this);
    View.OnHoverListener hoverListener = new IconHoverListener(this);

    private CirclePanelDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update_quickpanel_ui");
        // The receiver is registered on the context given at first creation; destroy unregisters
        // it through that same context.
        mContext.registerReceiver(updateReceiver, intentFilter);
    }

    public static CirclePanelDialog getInstance(Context context) {
        if (instance == null) {
            instance = new CirclePanelDialog(context);
            List slots = new ArrayList();
            // Slots 1 through 8 are read, so the panel holds at most eight icons.
            for (int i = 1; i < 9; i++) {

                String name = "SLOT" + String.valueOf(i);

                AppSlot slot = new AppSlot();
                int slotId = i + 22096;
                slot.setId(slotId);
                slot.setSlotName(name);

                //Get key-value from settings database
                String keyName = "quickpanel_slot_" + String.valueOf(i);
                ContentResolver contentResolver = context.getContentResolver();
                // Each setting value is package/Class, one of two special keys, a bare package, or
                // no_app.
                String keyValue = Settings.System.getString(contentResolver, keyName);
                // A missing setting counts as an empty slot.
                if (keyValue == null) {
                    keyValue = "no_app";
                }
                String pckName = "";
                String className = "";

                // For example, com.x.app/com.x.app.Main splits into package com.x.app and class
                // com.x.app.Main; a leading slash gives an index of 0, and the whole value is then
                // used as the package.
                int index = keyValue.indexOf('/');
                if (index > 0) {
                    pckName = keyValue.substring(0, index);
                    className = keyValue.substring(index + 1);
                }
                else {
                    // instant_page maps to the package that AppIconView starts as a service, while
                    // stylus_setting passes through as its own key; the class is empty in both
                    // cases.
                    if (keyValue.equals("instant_page")) {
                        pckName = "com.teltario.instantpage";
                    }
                    else if (keyValue.equals("stylus_setting")) {
                        pckName = "stylus_setting";
                    }
                    else {
                        pckName = keyValue;
                    }
                }

                // Empty slots are dropped, so the remaining icons close up and are spaced over the
                // filled slots only.
                if (!pckName.equals("no_app")) {
                    slot.setPackageName(pckName);
                    slot.setClassName(className);

                    slots.add(slot);
                }
            }
            // The panel is built from the collected slots exactly once, on first creation.
            instance.buildPanel(slots);
        }

        return instance;
    }

    public final void destroy() {
        if (slots != null) {
            slots = null;
        }
        // A second call to destroy skips the unregister, because mContext is cleared the first
        // time.
        if (mContext != null) {
            mContext.unregisterReceiver(updateReceiver);
        }
        mContext = null;

        if (centerIcon != null) {
            centerIcon = null;
        }
    }

    public final void showAt(Point point) {
        Window mWindow = getWindow();
        mWindow.setWindowAnimations(R.style.dialogWindowAnim);
        mWindow.setGravity(Gravity.TOP | Gravity.LEFT);
        // TYPE_SYSTEM_ALERT lets the panel appear over other apps without an activity behind it.
        mWindow.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

        WindowManager.LayoutParams lp = mWindow.getAttributes();

        // With TOP|LEFT gravity, shifting by half the panel size centers the panel on the point: a
        // 400x400 panel at point (500, 800) gets its top-left corner at (300, 600).
        lp.x = point.x - offsetX;
        lp.y = point.y - offsetY;

        show();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public final void buildPanel(List slots) {
        this.slots = slots;
        // With two slots or fewer nothing is built: no content view is set and the offsets stay 0.
        if (this.slots.size() > 2) {
            setCanceledOnTouchOutside(true);

            container = new RelativeLayout(mContext);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            container.setLayoutParams(params);
            centerIcon = new ImageView(mContext);
            centerIcon.setImageResource(R.drawable.asus_pantool_bg);
            RelativeLayout.LayoutParams layoutParamCenterIcon = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParamCenterIcon.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(centerIcon, layoutParamCenterIcon);

            // The icons are spread evenly; with 6 slots the step is 60 degrees.
            double angle = 360.0 / this.slots.size();

            Log.d("InRangeQuickPanel", "angle = " + angle);
            float iconMarginRadius = mContext.getResources().getDimension(R.dimen.window_radius);

            int i = 0;
            int left = 0;
            int top = 0;

            for (Object slotObj : slots) {
                AppSlot slot = (AppSlot) slotObj;
                AppIconView icon = new AppIconView(mContext);
                icon.loadIcon(slot.getPackageName(), slot.getClassName());
                // Angle 0 puts the first icon at the top, and later icons go counter-clockwise,
                // because left uses 1 - sin and top uses 1 - cos.
                double sinA = Math.sin(Math.toRadians(angle * i));
                double cosA = Math.cos(Math.toRadians(angle * i));
                Log.d("InRangeQuickPanel", "SINA = " + sinA + "  COSA = " + cosA + "  Current A = " + i * angle);
                // left and top are offsets inside a square 2r wide. With r = 100 at 90 degrees,
                // sin is 1 and cos is 0, so left is 0 and top is 100, the middle of the left edge.
                left = (int) (iconMarginRadius * (1 - sinA));
                top = (int) (iconMarginRadius * (1 - cosA));
                Log.d("InRangeQuickPanel", "package  = " + slot.getPackageName() + "left = " + left + "  top = " + top);

                RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                iconParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                // icon_margin is added on every side, padding the circle's square evenly within
                // the wrap-content container.
                iconParams.leftMargin = (int) (left + mContext.getResources().getDimension(R.dimen.icon_margin));
                iconParams.topMargin = (int) (top + mContext.getResources().getDimension(R.dimen.icon_margin));
                iconParams.rightMargin = (int) mContext.getResources().getDimension(R.dimen.icon_margin);
                iconParams.bottomMargin = (int) mContext.getResources().getDimension(R.dimen.icon_margin);
                icon.setOnClickListener(mOnClickListener);
                icon.setOnTouchListener(touchListener);
                icon.setOnHoverListener(hoverListener);
                String slotName = slot.getSlotName();

                int id = -1;

                // A name of the form SLOTn gives the view id n, so SLOT7 becomes 7; a missing or
                // shorter name leaves the id at -1.
                if (slotName != null && slotName.length() > 4) {
                    id = Integer.parseInt(slotName.substring(4));
                }

                icon.setId(id);
                container.addView(icon, iconParams);
                i++;
            }

            setContentView(container);

            // measure(0, 0) passes UNSPECIFIED specs, so the container reports its natural size,
            // which is halved into the offsets that showAt uses.
            container.measure(0, 0);
            offsetY = container.getMeasuredHeight() / 2;
            offsetX = container.getMeasuredWidth() / 2;
        }
    }

    @Override
    public final void cancel() {
        dismiss();
        Toast.makeText(mContext, "dialog cancel", Toast.LENGTH_SHORT);

        SharedPreferences sharedPreferences =
                MyApplication.getContext().getSharedPreferences("QuickPanel", Context.MODE_MULTI_PROCESS);
        // first_start defaults to true when absent, so the preference is written only the first
        // time the panel is closed.
        boolean firstTime = sharedPreferences.getBoolean("first_start", true);

        if (firstTime) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("first_start", false);
            editor.commit();
        }
    }

    @Override
    public final void onBackPressed() {
        // Back follows the same path as cancel: dismiss the panel, then clear first_start once.
        dismiss();
        Toast.makeText(mContext, "back", Toast.LENGTH_SHORT);

        SharedPreferences sharedPreferences =
                MyApplication.getContext().getSharedPreferences("QuickPanel", Context.MODE_MULTI_PROCESS);
        boolean firstTime = sharedPreferences.getBoolean("first_start", true);

        if (firstTime) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("first_start", false);
            editor.commit();
        }
    }
}
