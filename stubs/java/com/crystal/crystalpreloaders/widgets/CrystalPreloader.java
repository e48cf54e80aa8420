// Stand-in for the CrystalPreloader widget, which is not served here: a plain View that the
// layouts show while a picture loads, in the accent colour instead of the library's animation.
package com.crystal.crystalpreloaders.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CrystalPreloader extends View {

    public CrystalPreloader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFFF4081);
    }
}
