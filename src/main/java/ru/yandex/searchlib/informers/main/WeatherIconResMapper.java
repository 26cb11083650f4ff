/*
 * Swaps the four splash-screen weather icon resources between their light and dark variants, so
 * that a resource URL matches the requested theme. Only the exact string "dark" selects dark
 * variants; any other theme selects light ones. A URL that is not a resource URI returns null,
 * which is the signal WeatherIconMapper.resolveIconUrl uses to rebuild a remote URL instead.
 * Resource URLs for any other drawable come back unchanged, so a non-null result always means a
 * resource URI.
 */
package ru.yandex.searchlib.informers.main;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.common.R;
import ru.yandex.searchlib.util.ResUrlHelper;

public final class WeatherIconResMapper {
    private static final int cloudyIcon =
            R.drawable.searchlib_splashscreen_weather_cloudy_icon;
    private static final int cloudyIconDark =
            R.drawable.searchlib_splashscreen_weather_cloudy_icon_dark;
    private static final int rainyIcon =
            R.drawable.searchlib_splashscreen_weather_rainy_icon;
    private static final int rainyIconDark =
            R.drawable.searchlib_splashscreen_weather_rainy_icon_dark;

    @Nullable
    public static String remapToTheme(@NonNull final String iconUrl, @NonNull final String theme) {
        final Uri iconUri = Uri.parse(iconUrl);
        if (!ResUrlHelper.isResourceUri(iconUri)) {
            return null;
        }

        final int resId = ResUrlHelper.getResourceId(iconUri);
        // Example: the light cloudy resource with theme "dark" becomes the URI of the dark cloudy
        // resource; with any other theme the input URL is returned as it is.
        if (resId == cloudyIcon) {
            return "dark".equals(theme) ? ResUrlHelper.getResourceUriString(cloudyIconDark) : iconUrl;
        } else if (resId == cloudyIconDark) {
            if (!"dark".equals(theme)) {
                return ResUrlHelper.getResourceUriString(cloudyIcon);
            }
            return iconUrl;
        } else if (resId == rainyIcon) {
            return "dark".equals(theme) ? ResUrlHelper.getResourceUriString(rainyIconDark) : iconUrl;
        } else if (resId == rainyIconDark) {
            return "dark".equals(theme) ? iconUrl : ResUrlHelper.getResourceUriString(rainyIcon);
        }
        return iconUrl;
    }
}
