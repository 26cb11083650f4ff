package ru.yandex.searchlib.informers.main;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.preferences.LocalPreferences;

public class WeatherIconMapper {
    private static final String ICONS_URL_PATTERN = "%s128x128/%s/%s.png";
    private static final String ICONS_URL_PREFIX =
            "https://yastatic.net/weather/i/icons/portal/png/";

    /**
     * The icon host from the "searchlib_settings" key key_weather_icons_url, or the default host
     * before SearchLib is set up.
     */
    @NonNull
    private static String getIconsUrlPrefix() {
        if (!SearchLibInternalCommon.hasInitializer()) {
            return ICONS_URL_PREFIX;
        }
        final String prefix = SearchLibInternalCommon.getLocalPreferencesHelper().getMigratedPreferences()
                .getString(LocalPreferences.KEY_WEATHER_ICONS_URL, ICONS_URL_PREFIX);
        return TextUtils.isEmpty(prefix) ? ICONS_URL_PREFIX : prefix;
    }

    @Nullable
    public static String buildIconUrl(@Nullable final String icon, @NonNull final String theme) {
        if (TextUtils.isEmpty(icon)) {
            return null;
        }
        return String.format(Locale.US, ICONS_URL_PATTERN, getIconsUrlPrefix(), theme, icon);
    }

    /**
     * Maps an icon URL to the given theme: resource URLs are remapped,
     * other URLs are rebuilt from their file name.
     */
    @Nullable
    public static String resolveIconUrl(@Nullable final String rawUrl, @NonNull final String theme) {
        if (TextUtils.isEmpty(rawUrl)) {
            return null;
        }

        // Resource URIs are settled here. Any non-null result is final, so file-name extraction
        // only runs for other URLs.
        final String remapped = WeatherIconResMapper.remapToTheme(rawUrl, theme);
        if (remapped != null) {
            return remapped;
        }

        // The icon name is the text between the last slash and the first dot after it, e.g.
        // "a/b/ovc.png" gives "ovc". No slash, nothing after it, no dot, or a leading dot leaves
        // it null, so null is returned.
        final int slash = rawUrl.lastIndexOf('/');
        String icon = null;
        if (slash >= 0 && slash + 1 < rawUrl.length()) {
            int dot = rawUrl.indexOf('.', slash + 1);
            if (dot > slash + 1) {
                icon = rawUrl.substring(slash + 1, dot);
            }
        }
        return buildIconUrl(icon, theme);
    }

    /**
     * Keeps URLs that already point to the weather icon host; others are resolved
     * for the theme, falling back to the original URL.
     */
    @Nullable
    public static String normalizeIconUrl(@Nullable final String rawUrl, @NonNull final String theme) {
        if (TextUtils.isEmpty(rawUrl)) {
            return rawUrl;
        }
        // URLs already on the icon host are returned unchanged, so their theme is not rewritten.
        if (rawUrl.startsWith(getIconsUrlPrefix())) {
            return rawUrl;
        }
        final String local = resolveIconUrl(rawUrl, theme);
        return local != null ? local : rawUrl;
    }
}
