/*
 * Image view that stands for one panel slot. loadIcon records the slot's package and class and
 * draws its icon; launch later reads that same slot to start it. Both methods treat two package
 * names specially, a stylus settings key and an instant page package, so each special icon stays
 * paired with its special launch action. The view sizes itself from dimension resources and uses a
 * pressable background.
 */
package com.teltario.quickpanel.a;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.teltario.quickpanel.R;
import com.teltario.quickpanel.b.AppSlot;

public final class AppIconView extends ImageView {

    private Context mContext;
    /**
     * Filled by loadIcon, and launch reads the names stored here, so loadIcon must be called
     * before launch.
     */
    private AppSlot slot;
    private PackageManager mPm;

    public AppIconView(Context context) {
        super(context);

        mContext = context;
        slot = new AppSlot();
        int width = (int) getResources().getDimension(R.dimen.icon_width);
        int height = (int) getResources().getDimension(R.dimen.icon_height);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);

        setLayoutParams(layoutParams);
        mPm = mContext.getPackageManager();
        setBackgroundResource(R.drawable.press_pantool_ic);

        setAdjustViewBounds(false);
        // CENTER draws the bitmap unscaled in the middle of the view, so the icon's visible size
        // comes from the scaling done in loadIcon.
        setScaleType(ScaleType.CENTER);
    }

    public final void loadIcon(String packageName, String clsName) {
        slot.setPackageName(packageName);
        slot.setClassName(clsName);

        try {
            Drawable img;
            // The special keys get bundled drawables; any other package is looked up as the icon
            // of the named activity.
            if (packageName.equalsIgnoreCase("stylus_setting")) {
                img = getResources().getDrawable(R.drawable.asus_pantool_setting_ic);
            }
            else if (packageName.equalsIgnoreCase("com.teltario.instantpage")) {
                img = getResources().getDrawable(R.drawable.asus_icon_instantpage);
            }
            else {
                img = mPm.getActivityIcon(new ComponentName(packageName, clsName));
            }

            // Renders the drawable into a bitmap at its intrinsic size. It keeps an alpha channel
            // unless the drawable reports itself opaque, in which case the 16-bit RGB_565 format
            // is used.
            Bitmap bmImg = Bitmap.createBitmap(img.getIntrinsicWidth(), img.getIntrinsicHeight(),
                    img.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);

            Canvas canvas = new Canvas(bmImg);
            img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
            img.draw(canvas);

            int imageSize = (int) getResources().getDimension(R.dimen.icon_in_size);
            // The bitmap is then scaled to a square of icon_in_size, so a 96x96 icon and a 48x72
            // icon both end up the same size.
            bmImg = Bitmap.createScaledBitmap(bmImg, imageSize, imageSize, true);
            setImageBitmap(bmImg);
        }
        catch (PackageManager.NameNotFoundException e) {
            // If the activity is not found, the stack trace is printed and the view keeps whatever
            // image it had before.
            e.printStackTrace();
        }
    }

    public final void launch() {
        String pkgName = slot.getPackageName();
        String className = slot.getClassName();
        // The instant page entry is started as a service with a state extra of 1, not as an
        // activity.
        if (pkgName.equalsIgnoreCase("com.teltario.instantpage")) {
            Intent intent = new Intent("com.teltario.pen.action.INSTANTPAGE_EVENT");
            intent.putExtra("com.teltario.pen.extra.INSTANTPAGE_STATE", 1);
            intent.setComponent(new ComponentName("com.teltario.instantpage", "com.teltario.instantpage.InstatnPageService"));
            mContext.startService(intent);
            Log.d("jdoe", "sendStickyBroadcast");
        }
        else if(pkgName.equalsIgnoreCase("stylus_setting")) {
            // The settings key starts an activity by action alone, so whichever app handles that
            // action responds.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.ZStylusSettings");
            // NEW_TASK lets a non-activity context start the activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            mContext.startActivity(intent);
        }
        else {
            Intent intent = new Intent(Intent.ACTION_MAIN);

            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            intent.setComponent(new ComponentName(pkgName, className));

            // Any other slot launches its named component the way a launcher does, and the
            // activity is kept out of the recents list.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

            mContext.startActivity(intent);
        }
    }

}
