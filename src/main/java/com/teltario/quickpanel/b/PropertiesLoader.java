/*
 * Reads a properties file either from the app's bundled assets or from its private files. The two
 * methods differ in how they report failure.
 */
package com.teltario.quickpanel.b;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

public final class PropertiesLoader {

    public static Properties loadAssetProperties(Context context, String fileName) {

        Properties props = new Properties();
        try {
            InputStream fis = context.getAssets().open(fileName);
            props.load(fis);
            fis.close();

        }
        catch (Exception e) {

        }
        // Any failure while opening or parsing still returns the empty Properties, never null.
        return props;
    }

    public static Properties loadFileProperties(Context context, String fileName) {
        Properties props = new Properties();

        try {
            InputStream fis = context.openFileInput(fileName);
            props.load(fis);
            fis.close();
        }
        catch (Exception e) {
            e.printStackTrace();
            // Here a failure yields null instead, which SlotLoader uses to tell that no private
            // copy exists yet.
            props = null;
        }

        return props;
    }
}
