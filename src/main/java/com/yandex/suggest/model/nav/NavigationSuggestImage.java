package com.yandex.suggest.model.nav;

import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * A picture shown beside a navigation suggest, given by its address.
 */
public class NavigationSuggestImage {

    @NonNull
    private final Uri url;

    public NavigationSuggestImage(@NonNull final Uri url) {
        this.url = url;
    }

    @NonNull
    public Uri getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "NavigationSuggestImage{url=" + url + '}';
    }
}
