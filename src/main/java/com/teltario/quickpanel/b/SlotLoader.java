/*
 * Builds the list of configured app slots from a properties file. It prefers the app's private
 * copy and, when that cannot be read, seeds the copy from the bundled asset. Keys run SLOT1, SLOT2
 * and onward; each value is a package or package/Class, and no_app marks an empty slot. One
 * instance per process is shared through getInstance.
 */
package com.teltario.quickpanel.b;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class SlotLoader {

    private Context mContext;
    /**
     * volatile lets the double-checked lazy creation in getInstance publish a fully built instance
     * to other threads.
     */
    private static volatile SlotLoader instance;
    private PackageManager mPm;

    private SlotLoader(Context context) {
        mContext = context;
        mPm = mContext.getPackageManager();
    }

    public static SlotLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (SlotLoader.class) {
                if (instance == null) {
                    // The context passed on the first call is kept for the life of the process;
                    // later arguments are ignored.
                    instance = new SlotLoader(context);
                }
            }
        }

        return instance;
    }

    public final List loadSlots() {
        List apps = new ArrayList();

        Properties props = PropertiesLoader.loadFileProperties(mContext, "defaultquickPanelItems.properties");
        if (props == null) {
            props = PropertiesLoader.loadAssetProperties(mContext, "defaultquickPanelItems.properties");
            // The comment written into the stored file is the properties' own string form.
            String comments = props.toString();
            try {
                // Copies the defaults into private storage so that later loads read the private
                // file instead of the asset.
                OutputStream out = mContext.openFileOutput("defaultquickPanelItems.properties", Context.MODE_PRIVATE);
                props.store(out, comments);
                out.close();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The loop runs up to the number of values, so keys must be numbered from SLOT1 with no
        // gaps. With only SLOT1, SLOT2 and SLOT5 set, count is 3 and SLOT5 is never read.
        int count = props.values().size();
        for (int i = 1; i < count + 1; i++) {
            String name = "SLOT" + String.valueOf(i);
            String pkgName = props.getProperty(name, "no_app");

            AppSlot appSlot = new AppSlot();
            appSlot.setSlotName(name);

            if (!pkgName.equals("no_app")) {
                // "package/Class" gives the slot its package and its class.
                int pos = pkgName.indexOf('/');
                // A value with no slash, or one that starts with a slash, keeps the whole text as
                // the package and leaves the class null.
                if (pos > 0) {
                    appSlot.setClassName(pkgName.substring(pos + 1));
                    pkgName = pkgName.substring(0, pos);
                }
                appSlot.setPackageName(pkgName);
                apps.add(appSlot);
            }
        }

        return apps;
    }
}
