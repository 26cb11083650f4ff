/*
 * Exposes fields of a navigation suggestion's metadata to view code. Every accessor except isValid
 * reads the meta object again on each call and returns null, 0 or false when the suggestion has no
 * meta, so callers never touch the meta directly.
 */
package com.yandex.suggest.richview.adapters.holders.navigation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.model.NavigationSuggest;
import com.yandex.suggest.model.SuggestHelper;
import com.yandex.suggest.model.nav.NavigationSuggestMeta;

public class NavigationSuggestViewWrapper {
    @NonNull
    private final NavigationSuggest navigationSuggest;

    public NavigationSuggestViewWrapper(@NonNull NavigationSuggest navigationSuggest) {
        this.navigationSuggest = navigationSuggest;
    }

    public @Nullable String getText() {
        // Returns the meta's age value, or null without meta.
        return navigationSuggest.getMeta() != null ? navigationSuggest.getMeta().getAge() : null;
    }

    public @Nullable NavigationSuggestMeta.Rating getRating() {
        return navigationSuggest.getMeta() != null ? navigationSuggest.getMeta().getRating() : null;

    }

    public int getHitCount() {
        // Yields the meta's warn length, or 0 when there is no meta.
        return navigationSuggest.getMeta() != null ? navigationSuggest.getMeta().getWarnLength() : 0;
    }

    public @Nullable String getHost() {
        // Yields the meta's warn text, or null when there is no meta.
        return navigationSuggest.getMeta() != null ? navigationSuggest.getMeta().getWarnText() : null;
    }

    public boolean isTurbo() {
        // True only when the meta and its marks both exist and the marks contain the exact string
        // "turbo"; isVerified below applies the same rule to "verified".
        return navigationSuggest.getMeta() != null
                && navigationSuggest.getMeta().getMarks() != null
                && navigationSuggest.getMeta().getMarks().contains("turbo");
    }

    public boolean isVerified() {
        return navigationSuggest.getMeta() != null
                && navigationSuggest.getMeta().getMarks() != null
                && navigationSuggest.getMeta().getMarks().contains("verified");
    }

    public boolean isValid() {
        // Delegates entirely to SuggestHelper.isAd and ignores whether meta is present.
        return SuggestHelper.isAd(navigationSuggest);
    }
}
