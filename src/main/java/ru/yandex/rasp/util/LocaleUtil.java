/*
 * Locale helpers that take a language prefix from a locale string, map locales to the supported
 * locale names and read the system's primary locale.
 */
package ru.yandex.rasp.util;

import android.content.res.Resources;
import android.os.LocaleList;

import java.util.Locale;

public abstract class LocaleUtil {

    public static String getLanguage(String langCountry) {
        // Returns the first two characters, so "uk_UA" gives "uk"; null or one-character input
        // gives an empty string.
        return langCountry != null && langCountry.length() > 1 ? langCountry.substring(0, 2) : "";
    }

    public static String getDefaultLocaleName() {
        return "ru_RU";
    }

    public static String getSupportedLocaleName(Locale loc) {
        // loc must not be null. Only "uk" and "uk_UA" map to Ukrainian; anything else, for example
        // "en_US", falls back to "ru_RU".
        switch (loc.toString()) {
            case "uk":
            case "uk_UA":
                return "uk_UA";

            case "ru_RU":
            default:
                return "ru_RU";

        }
    }

    public static String getFallbackLocaleName() {
        return "ru_RU";
    }

    public static Locale getSystemLocale() {
        if (PlatformUtils.isNougatOrHigher()) {
            LocaleList localeList = Resources.getSystem().getConfiguration().getLocales();
            // Returns null when the locale list is empty, and callers such as GdprHandler check
            // for that.
            return localeList.isEmpty() ? null : localeList.get(0);
        } else {
            return Resources.getSystem().getConfiguration().locale;
        }
    }

    public static boolean isRussianLocale() {
        return getDefaultLocaleName().equals("ru_RU");
    }

}
