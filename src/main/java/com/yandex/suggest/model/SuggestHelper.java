/*
 * Static predicates that classify a BaseSuggest by its numeric type, its class or its server
 * source string, plus small text and search Uri helpers. Several type checks accept either a
 * matching number or a matching class, so a subclass reporting a different type is still
 * recognised by its class. isValidAd narrows isAd by also requiring a navigation meta with a show
 * counter URL, and logs an error when an ad lacks one.
 */
package com.yandex.suggest.model;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.utils.Log;

public class SuggestHelper {

    public static boolean isAd(@NonNull BaseSuggest suggest) {
        // Both the server source and the class must match: an "Ad" source on a non-navigation
        // suggest is not an ad. Calling equals on the constant also handles a null server source.
        if (("Ad".equals(suggest.getServerSrc()) ||
                "Ad_turbo".equals(suggest.getServerSrc()))
                && suggest instanceof NavigationSuggest) {
            return true;
        }

        return false;
    }

    public static boolean isApplication(@NonNull BaseSuggest suggest) {
        return suggest instanceof ApplicationSuggest;
    }

    public static boolean isFactType(@NonNull BaseSuggest suggest) {
        // Either test is enough: type 2 covers other classes reporting 2, and instanceof covers
        // FactSuggest subclasses reporting another number.
        return suggest.getSuggestType() == 2 || suggest instanceof FactSuggest;
    }

    public static boolean isFullSuggestType(@NonNull BaseSuggest suggest) {
        int type = suggest.getSuggestType();
        // Includes every navigation suggest, types 2 and 3, and anything extending FullSuggest;
        // for example, a DivSuggest of type 15 qualifies through isNavigation.
        return isNavigation(suggest) || type == 2
                || type == 3
                || suggest instanceof FullSuggest;
    }

    @Deprecated
    public static boolean isPersonal(@NonNull BaseSuggest suggest) {
        return isPersonalType(suggest.getServerSrc());
    }

    public static boolean isPersonalType(@Nullable String serverSrc) {
        return "Pers".equals(serverSrc)
                || "Pers_local".equals(serverSrc);
    }

    public static boolean isNavigation(@NonNull BaseSuggest suggest) {
        int type = suggest.getSuggestType();
        // A TurboAppSuggest passes through instanceof whatever type number it was given.
        return type == 1
                || type == 4
                || type == 9
                || type == 13
                || type == 14
                || suggest instanceof NavigationSuggest;
    }

    public static boolean isBlank(@Nullable String text) {
        // trim removes only characters up to U+0020, so text made of other Unicode spaces is not
        // blank.
        return text == null || text.trim().isEmpty();
    }

    public static boolean isTextOrFact(@NonNull BaseSuggest suggest) {
        return isTextual(suggest) || isFactType(suggest);
    }

    public static boolean isWordType(@NonNull BaseSuggest suggest) {
        return suggest.getSuggestType() == 11;
    }

    public static boolean hasSourceType(@NonNull BaseSuggest suggest, @NonNull String sourceType) {
        return sourceType.equals(suggest.getSourceType());
    }

    public static boolean isTextual(@NonNull BaseSuggest suggest) {
        int type = suggest.getSuggestType();
        // SearchWordSuggest reports 11 but still passes here through instanceof TextSuggest.
        return type == 3
                || type == 8
                || suggest instanceof TextSuggest;
    }

    public static boolean isUrlSuggest(@NonNull BaseSuggest suggest) {
        return suggest instanceof UrlSuggest;
    }

    public static boolean isUrlWhatYouTypeSuggest(@NonNull BaseSuggest suggest) {
        return "Uwyt".equals(suggest.getServerSrc());
    }

    public static boolean isTrend(@NonNull BaseSuggest suggest) {
        return "Trend".equals(suggest.getServerSrc());
    }

    public static boolean isValidAd(@NonNull BaseSuggest suggest) {
        boolean isValid = isAd(suggest);
        if (isValid) {
            // The cast cannot fail, since isAd is true only for NavigationSuggest instances.
            final NavigationSuggest navSuggest = (NavigationSuggest) suggest;
            isValid = navSuggest.getMeta() != null && navSuggest.getMeta().getShowCounterUrl() != null;

            if (!isValid) {
                // The exception is created only to give the log a stack trace; it is not thrown,
                // and the method returns false.
                Log.e("[SSDK:SuggestHelper]", "Wrong ad navSuggest " + suggest, new RuntimeException());
            }
        }

        return isValid;
    }

    public static boolean isWord(@NonNull BaseSuggest suggest) {
        return suggest.getSuggestType() == 0;
    }

    public static boolean isBlankText(@Nullable String text) {
        return isBlank(text);
    }

    @NonNull
    public static Uri buildSearchUri(@NonNull String text) {
        // appendQueryParameter encodes the text, so "a b" becomes text=a%20b in the query.
        return Uri.parse("https://yandex.ru/search").buildUpon()
                .appendQueryParameter("text", text)
                .build();
    }

    @NonNull
    public static String normalizeText(@NonNull String text) {
        // toLowerCase with no Locale uses the default locale, so the same input can normalise
        // differently on devices set to different locales.
        return text.trim().toLowerCase();
    }

}
