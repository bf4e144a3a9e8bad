/*
 * Created once by FontHelper.getInstance; its constructor replaces all four default typefaces with
 * font files loaded from the app's assets through the given context's AssetManager.
 */
package com.beltarix.sikomliving.themes;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

class SikomLivingFontHelper extends FontHelper {
    SikomLivingFontHelper(Context context) {
        super();

        AssetManager asm = context.getAssets();
        demi = Typeface.createFromAsset(asm, "sikom_living/AvenirNextLTPro-Demi.otf");
        demiCn = Typeface.createFromAsset(asm, "sikom_living/AvenirNextLTPro-DemiCn.otf");
        regular = Typeface.createFromAsset(asm, "sikom_living/AvenirNextLTPro-Regular.otf");
        mediumCn = Typeface.createFromAsset(asm, "sikom_living/AvenirNextLTPro-MediumCn.otf");
    }
}
