/*
 * Static helpers that build Uris for geo points, geo searches, phone numbers, voice dialogs and
 * app store pages. parseUri turns a scanned string into a URI, defaulting to http when the string
 * has no scheme.
 */
package com.yandex.imagesearch.qr.ui;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

class UriUtils {

    @NonNull
    public static Uri geoUri(double lat, double lon) {
        // Coordinates are joined as the opaque part, so 55.7 and 37.6 give "geo:55.7,37.6".
        return new Uri.Builder()
                .scheme("geo")
                .opaquePart(lat + "," + lon)
                .build();
    }

    @NonNull
    public static Uri geoUriWithLabel(double lat, double lon, @Nullable String title) {
        // A null or empty title falls back to the plain geo URI without a query.
        if (TextUtils.isEmpty(title)) {
            return geoUri(lat, lon);
        }
        // With a label, the opaque part is fixed at "0,0" and the point goes into the q parameter
        // as "lat,lon(title)", for example "55.7,37.6(Home)" before encoding.
        return new Uri.Builder()
                .scheme("geo")
                .opaquePart("0,0")
                .appendQueryParameter("q", lat + "," + lon + "(" + title + ")")
                .build();
    }

    @NonNull
    static Uri parseUri(@NonNull String uriString) {
        Uri uri = Uri.parse(uriString);
        if (TextUtils.isEmpty(uri.getScheme())) {
            uri = Uri.parse("http://" + uriString);
        }
        return uri.normalizeScheme();
    }

    @NonNull
    public static Uri geoQueryUri(@NonNull String query) {
        return new Uri.Builder()
                .scheme("geo")
                .opaquePart("0,0")
                .appendQueryParameter("q", query)
                .build();
    }

    @NonNull
    public static Uri telUri(@NonNull String phoneNumber) {
        // The "tel:" prefix supplies a scheme, so parseUri never adds the http fallback here.
        return parseUri("tel:" + phoneNumber);
    }

    @NonNull
    public static Uri voiceDialogUri(@NonNull String text) {
        // The text is URL-encoded into the text parameter, and the session type is always voice.
        return Uri.parse(String.format(Locale.getDefault(), "dialog://?text=%s&session_type=voice", Uri.encode(text)));
    }

    @NonNull
    public static Uri playStoreUri(@NonNull String packageName) {
        return Uri.parse(String.format(Locale.getDefault(), "https://play.google.com/store/apps/details?id=%s", Uri.encode(packageName)));
    }
}
