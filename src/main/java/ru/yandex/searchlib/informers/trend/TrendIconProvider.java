/*
 * Maps a trend type string to a drawable resource: only "recommendation" gets the personal
 * trending icon, and every other value, known or not, gets the general trending icon.
 */
package ru.yandex.searchlib.informers.trend;

import ru.yandex.searchlib.common.R;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;


public class TrendIconProvider {

    @DrawableRes
    public static int getIconResId(@NonNull final String type) {
        // Switching on a String calls its hashCode, so a null type throws NullPointerException
        // instead of reaching the default branch.
        switch (type) {
            case "recommendation":
                return R.drawable.searchlib_personal_trending_icon;
            case "trend":
                return R.drawable.searchlib_trending_icon;
            case "geo_recommendation":
                return R.drawable.searchlib_trending_icon;
            default:
                return R.drawable.searchlib_trending_icon;
        }
    }
}
