/*
 * Builds the splash preview's glow backdrop. It reads the radius, colours and paddings from
 * resources, creates a GradientGlowDrawable, and sets its insets before anyone draws it.
 */
package ru.yandex.searchlib.util;

import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import ru.yandex.searchlib.component.splash.R;

public class GradientGlowBackground {

    @NonNull
    public static GradientGlowDrawable create(boolean includeProgressBar, @NonNull Resources resources) {
        float radius = resources.getDimension(R.dimen.searchlib_splashscreen_preview_glow_radius_dark);
        @ColorInt int startColor = resources.getColor(R.color.searchlib_splashscreen_preview_glow_start_color_dark);
        @ColorInt int endColor = resources.getColor(R.color.searchlib_splashscreen_preview_glow_end_color_dark);

        // The same dimension serves as both the blur radius and the corner radius.
        GradientGlowDrawable background = new GradientGlowDrawable(radius, radius, startColor, endColor);

        float horizontalPadding = resources.getDimension(R.dimen.searchlib_splashscreen_preview_horiz_padding_dark);
        float topPadding = resources.getDimension(R.dimen.searchlib_splashscreen_preview_vert_padding_dark);
        float bottomPadding = topPadding;
        // Extra bottom room for the progress bar is added only in portrait. For example, padding
        // 16 and a bar of 24 give a bottom inset of 40 and a top inset of 16.
        if (includeProgressBar && resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            bottomPadding += resources.getDimension(R.dimen.searchlib_widget_progress_bar_size);
        }

        background.leftInset = horizontalPadding;
        background.topInset = topPadding;
        background.rightInset = horizontalPadding;
        background.bottomInset = bottomPadding;
        // The drawable has no size yet, so these bounds are provisional; onBoundsChange recomputes
        // them with the real width and height.
        background.updateBounds();
        return background;
    }
}
