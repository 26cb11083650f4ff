package ru.yandex.searchlib.util;

import android.net.Uri;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ResUrlHelper {

    private static final Uri BASE_URI =
            new Uri.Builder().scheme("res").authority("drawable").build();

    @NonNull
    public static Uri buildResourceUri(@DrawableRes final int resId) {
        return BASE_URI.buildUpon()
                .query(Integer.toString(resId))
                .build();
    }

    @NonNull
    public static String getResourceUriString(@DrawableRes final int resId) {
        return buildResourceUri(resId).toString();
    }

    @DrawableRes
    public static int getResourceId(@Nullable final Uri resUri) {
        if (isResourceUri(resUri)) {
            try {
                return Integer.parseInt(resUri.getQuery());
            } catch (final NumberFormatException e) {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Only the scheme and authority are compared; the query is not checked here.
     */
    public static boolean isResourceUri(@Nullable final Uri uri) {
        return uri != null
                && BASE_URI.getScheme().equals(uri.getScheme())
                && BASE_URI.getAuthority().equals(uri.getAuthority());
    }

}
