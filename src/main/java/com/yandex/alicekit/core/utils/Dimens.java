/*
 * Converts dp values to pixels using the system-wide display metrics from Resources.getSystem()
 * rather than those of any given context.
 */
package com.yandex.alicekit.core.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.annotation.Dimension;
import androidx.annotation.Px;

public class Dimens {

    public static float dipToPixels(@Dimension(unit = Dimension.DP) float dipValue) {
        final DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    @Px
    public static int dipToPixelsRounded(@Dimension(unit = Dimension.DP) int dipValue) {
        // Rounds to the nearest integer, so 1.5 px becomes 2.
        return Math.round(Dimens.dipToPixels(dipValue));
    }

}
