/*
 * Maps a transparency percentage from 0 to 100 to one of eleven background drawables in steps of
 * 10, for the informer line and for the rounded-corners design. Both lookups share one index
 * computation based on the informer line array's length, so the two arrays must stay the same
 * size.
 */
package ru.yandex.searchlib.widget.ext.preferences;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;

import ru.yandex.searchlib.util.RangeUtils;
import ru.yandex.searchlib.widget.ext.R;

public class TransparencyUtils {

    private static final int[] informerLineBackgrounds = { // size is N
            R.drawable.searchlib_widget_informer_line_background_transparency_0,
            R.drawable.searchlib_widget_informer_line_background_transparency_10,
            R.drawable.searchlib_widget_informer_line_background_transparency_20,
            R.drawable.searchlib_widget_informer_line_background_transparency_30,
            R.drawable.searchlib_widget_informer_line_background_transparency_40,
            R.drawable.searchlib_widget_informer_line_background_transparency_50,
            R.drawable.searchlib_widget_informer_line_background_transparency_60,
            R.drawable.searchlib_widget_informer_line_background_transparency_70,
            R.drawable.searchlib_widget_informer_line_background_transparency_80,
            R.drawable.searchlib_widget_informer_line_background_transparency_90,
            R.drawable.searchlib_widget_informer_line_background_transparency_100,
    };

    private static final int[] roundedCornersBackgrounds = { // size is N
            R.drawable.searchlib_widget_rounded_corners_design_background_transparency_0,
            R.drawable.searchlib_widget_rounded_corners_design_background_transparency_10,
            R.drawable.searchlib_widget_rounded_corners_design_background_transparency_20,
            R.drawable.searchlib_widget_rounded_corners_design_background_transparency_30,
            R.drawable.searchlib_widget_rounded_corners_design_background_transparency_40,
            R.drawable.searchlib_widget_rounded_corners_design_background_transparency_50,
            R.drawable.searchlib_widget_rounded_corners_design_background_transparency_60,
            R.drawable.searchlib_widget_rounded_corners_design_background_transparency_70,
            R.drawable.searchlib_widget_rounded_corners_design_background_transparency_80,
            R.drawable.searchlib_widget_rounded_corners_design_background_transparency_90,
            R.drawable.searchlib_widget_rounded_corners_design_background_transparency_100,
    };

    /**
     * Maps range [0; 100] to backgrounds indices
     * (see informerLineBackgrounds)
     */
    @DrawableRes
    public static int getInformerLineBackground(@IntRange(from = 0, to = 100) final int progress) {
        // Progress 37 gives index 37 / 10 = 3, the 30 percent drawable; 100 gives index 10, the
        // last one.
        final int index = getTransparencyIndex(progress);
        return informerLineBackgrounds[index];
    }

    /**
     * {@link #getInformerLineBackground(int)}
     */
    @DrawableRes
    public static int getRoundedCornersBackground(@IntRange(from = 0, to = 100) final int progress) {
        final int index = getTransparencyIndex(progress);
        return roundedCornersBackgrounds[index];
    }

    /**
     * Width of the percentage band per drawable: with 11 drawables, 100 / 10 = 10. A single
     * drawable returns 101, so every value from 0 to 100 maps to index 0.
     */
    private static int calculateStep(@IntRange(from = 1) final int totalItemsNumber) {
        if (totalItemsNumber == 1) {
            return 101;
        }
        // (100 - 0) / (N - 1)
        return (100 / (totalItemsNumber - 1));
    }

    /**
     * Integer division truncates, so each index covers a band such as 30 to 39; clamping keeps
     * out-of-range input inside the array, so 150 gives 15, which is clamped to 10.
     */
    private static int getTransparencyIndex(@IntRange(from = 0, to = 100) final int percentage) {
        final int lowBound = 0;
        return RangeUtils.clamp((percentage - lowBound) / calculateStep(informerLineBackgrounds.length),
                0, informerLineBackgrounds.length - 1);
    }
}
