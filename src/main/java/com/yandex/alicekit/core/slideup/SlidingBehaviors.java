package com.yandex.alicekit.core.slideup;

import android.content.Context;
import android.util.DisplayMetrics;

public class SlidingBehaviors {

    /**
     * 400 dp converted to pixels.
     * @return px, depending on device
     */
    public static float getSlideUpDistance(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Example: a density of 2.0 gives 800 px, and 3.0 gives 1200 px.
        return 400 * displayMetrics.density;
    }

}
