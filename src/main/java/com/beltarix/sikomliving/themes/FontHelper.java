/*
 * Shares four typefaces, each starting as the system default, through a lazily built singleton:
 * the first getInstance call creates the asset-loading subclass, and later calls return that
 * object and ignore their context.
 */
package com.beltarix.sikomliving.themes;

import android.content.Context;
import android.graphics.Typeface;

public abstract class FontHelper {
    private static FontHelper instance = null;
    public Typeface demi = Typeface.DEFAULT;
    public Typeface demiCn = Typeface.DEFAULT;
    public Typeface regular = Typeface.DEFAULT;
    public Typeface mediumCn = Typeface.DEFAULT;

    FontHelper() {}

    public static synchronized FontHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SikomLivingFontHelper(context);
        }
        return instance;
    }
}
