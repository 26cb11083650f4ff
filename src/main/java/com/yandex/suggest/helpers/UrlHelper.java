/*
 * Turns loosely typed text into a web Uri. toWebUri strips leading slashes with pathPattern,
 * checks the rest against Android's WEB_URL pattern and parses it, adding an http scheme when none
 * is present. The other methods classify a Uri by scheme or by host.
 */
package com.yandex.suggest.helpers;

import android.net.Uri;
import android.util.Patterns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlHelper {

    /**
     * Matches from the first position not followed by slashes to the end, so find on "//host/path"
     * returns "host/path".
     */
    private static final Pattern pathPattern = Pattern.compile("(?!/+).*$");

    @Nullable
    public static Uri toWebUri(@Nullable String urlOrNull) {
        if (urlOrNull == null) {
            return null;
        }
        final String extractedUrl = UrlHelper.extractUrl(urlOrNull);
        final Uri result;
        if (UrlHelper.isWebUrl(extractedUrl)) {
            result = UrlHelper.parseWithScheme(extractedUrl);
        } else {
            result = null;
        }
        return result;
    }

    public static boolean isHttp(@NonNull Uri uri) {
        final String scheme = uri.getScheme();
        return "https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme);
    }

    public static boolean isWebUrl(@Nullable String urlOrNull) {
        return urlOrNull != null && Patterns.WEB_URL.matcher(urlOrNull).matches();
    }

    public static boolean isServiceHost(@Nullable Uri uri) {
        boolean result = false;
        if (uri != null && isWebUrl(uri.toString())) {
            final String hostOrNull = uri.getHost();
            if (hostOrNull == null) {
                return false;
            }
            final String host = hostOrNull.substring(0, hostOrNull.lastIndexOf('.')).toLowerCase();
            result = "example".equals(host) ||
                    "ex".equals(host) ||
                    host.endsWith(".example") ||
                    host.endsWith(".ex");
        }
        return result;
    }

    // In case if scheme is absent - set it to http
    @NonNull
    public static Uri ensureScheme(@NonNull Uri uri) {
        if (uri.getScheme() != null) {
            return uri;
        }
        return Uri.parse("http://" + uri.toString());
    }

    // Parse uri and set scheme to http first if it was absent
    @NonNull
    public static Uri parseWithScheme(@NonNull String uriString) {
        return ensureScheme(Uri.parse(uriString));
    }

    @NonNull
    private static String extractUrl(@NonNull String url) {
        final Matcher matcher = pathPattern.matcher(url);
        return matcher.find() ? matcher.group() : url;
    }

}
