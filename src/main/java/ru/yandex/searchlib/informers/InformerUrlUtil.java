/*
 * Builds and parses informer deep-link URIs. Every builder wraps its target in a
 * ya-search-app-open URI that carries the target as its uri query parameter. The parsers pull an
 * http or https target out of a widget URL, out of that URL's encoded url parameter, or out of a
 * fallback string.
 */
package ru.yandex.searchlib.informers;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import ru.yandex.searchlib.deeplinking.UrlDecorator;

public class InformerUrlUtil {

    @NonNull
    public static Uri getCardUri(@NonNull final String informerId, @Nullable final String fallback) {
        // For example, informerId weather with fallback x yields a morda URI with card=weather and
        // fallback=x before wrapping. A null or empty fallback adds no parameter.
        Uri.Builder builder = Uri.parse("morda://").buildUpon()
                .appendQueryParameter("card", informerId);

        if (!TextUtils.isEmpty(fallback)) {
            builder.appendQueryParameter("fallback", fallback);
        }

        return wrapInAppOpenUri(builder.build());
    }

    @NonNull
    public static Uri toAppOpenUri(@NonNull final Uri uri) {
        return wrapInAppOpenUri(uri);
    }

    @NonNull
    public static Uri getMordaUri() {
        return wrapInAppOpenUri(Uri.parse("morda://"));
    }

    /**
     * Builds an app open uri for a viewport informer.
     *
     * @param url4Datasync text for the viewport informer, may be null.
     * @return App Open Uri for viewport informer.
     */
    @NonNull
    public static Uri getViewportUri(@Nullable final String url4Datasync, @NonNull final UrlDecorator urlDecorator) {
        // A null text becomes an empty text parameter, so the viewport URI always carries one.
        Uri uri = Uri.parse("viewport://").buildUpon()
                .appendQueryParameter("text", url4Datasync == null ? "" : url4Datasync)
                .build();

        // The decorator may return null, in which case the undecorated URI is wrapped instead.
        final Uri decoratedUri = urlDecorator.decorateUri(uri);
        if (decoratedUri != null) {
            uri = decoratedUri;
        }

        return wrapInAppOpenUri(uri);
    }

    @Nullable
    public static Uri toNullableAppOpenUri(@Nullable final Uri uri) {
        if (uri == null) {
            return null;
        }
        return wrapInAppOpenUri(uri);
    }

    /**
     * Reads the url query parameter, or the fallback when that parameter is absent.
     * getQueryParameter has already decoded it once, and URLDecoder decodes it again as UTF-8. An
     * https scheme is added when none is present, and an empty value gives null.
     */
    @Nullable
    public static Uri parseEncodedUrl(@NonNull final Uri uri, @Nullable final String fallback) {
        String encodedUrn = uri.getQueryParameter("url");
        // Only an absent parameter triggers the fallback. A parameter that is present but empty
        // yields null at the next check.
        if (encodedUrn == null) {
            encodedUrn = fallback;
        }
        if (TextUtils.isEmpty(encodedUrn)) {
            return null;
        }
        String decodedUrn;
        try {
            decodedUrn = URLDecoder.decode(encodedUrn, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        Uri url = Uri.parse(decodedUrn);
        if (TextUtils.isEmpty(url.getScheme())) {
            url = url.buildUpon().scheme("https").build();
        }
        return url;
    }

    /**
     * Prefers the widget URL and falls back to the compat string, which is parsed without
     * decoding. When both are empty the result is null.
     */
    @Nullable
    public static Uri parseUrl(@Nullable final String encodedUrlForWidget, @Nullable final String encodedUrlCompat) {
        if (!TextUtils.isEmpty(encodedUrlForWidget)) {
            Uri url = Uri.parse(encodedUrlForWidget);
            String scheme = url.getScheme();
            if (!"https".equalsIgnoreCase(scheme) && !"http".equalsIgnoreCase(scheme)) {
                url = InformerUrlUtil.parseEncodedUrl(url, encodedUrlCompat);
            }
            return url;
        } else if (!TextUtils.isEmpty(encodedUrlCompat)) {
            return Uri.parse(encodedUrlCompat);
        } else {
            return null;
        }
    }

    @NonNull
    private static Uri wrapInAppOpenUri(@NonNull final Uri wrapped) {
        final Uri.Builder builder = Uri.parse("ya-search-app-open://").buildUpon();
        try {
            // The string is URL-encoded here, and appendQueryParameter encodes the value again, so
            // getQueryParameter on the result still returns the URLEncoder form. UTF-8 is always
            // supported, so the empty catch does not run in practice.
            builder.appendQueryParameter("uri", URLEncoder.encode(wrapped.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException ignored) {
        }
        return builder.build();
    }
}
