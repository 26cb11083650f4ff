/*
 * Builds the deep-link URIs and intents that notification buttons fire, using the `searchlib`
 * scheme and the `notification` authority. Each `*Link()` method returns a new builder that starts
 * from `baseUriBuilder()`, which adds a `style` query parameter, and then sets a path and often a
 * `source` value. Chained calls such as `addParam`, `askForTurnOff` and `withTrend` add more query
 * parameters to that same builder. `buildIntent` turns the collected URI into the data of the base
 * intent.
 */
package ru.yandex.searchlib.deeplinking;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.SearchLibInternalCommon;

public class NotificationDeepLinkBuilder extends BaseDeepLinkBuilder implements ParametrizedDeepLinkBuilder {

    /**
     * Holds all query parameters that the chained calls append. The link methods never copy it, so
     * each link method starts with a fresh set of parameters.
     */
    @NonNull
    private final Uri.Builder uriBuilder;

    public NotificationDeepLinkBuilder() {
        // Starting from an empty URI means that a default-constructed builder has no scheme or
        // path until a link method is called.
        uriBuilder = Uri.EMPTY.buildUpon();
    }

    @NonNull
    @Override
    public Intent buildIntent(@NonNull final Context context) {
        // The URI is built at call time, so every parameter added before this call is part of the
        // intent data.
        return createBaseIntent(context).setData(uriBuilder.build());
    }

    @NonNull
    @Override
    public NotificationDeepLinkBuilder addParam(@NonNull final String name,
                                                   @NonNull final String value) {
        // Changes this builder in place and returns it, so calls can be chained after a link
        // method.
        uriBuilder.appendQueryParameter(name, value);
        return this;
    }

    @NonNull
    public NotificationDeepLinkBuilder contentLink() {
        // Returns a separate instance, and parameters already added to this one are not carried
        // over. For example, `addParam("a","b").contentLink()` builds a URI without `a=b`.
        final Uri.Builder builder = baseUriBuilder()
                .path("content")
                .appendQueryParameter("source", "content");
        return new NotificationDeepLinkBuilder(builder);
    }

    @NonNull
    protected String getStyle() {
        // Protected so that a subclass can supply another style. The value ends up as the `style`
        // parameter of every link.
        return SearchLibInternalCommon.getNotificationConfig().getStyle();
    }

    @NonNull
    protected Uri.Builder baseUriBuilder() {
        return new Uri.Builder()
                .scheme("searchlib")
                .authority("notification")
                .appendQueryParameter("style", getStyle());
    }

    @NonNull
    public NotificationDeepLinkBuilder homepageLink() {
        final Uri.Builder builder = baseUriBuilder()
                .path("homepage");
        return new NotificationDeepLinkBuilder(builder);
    }

    @NonNull
    public NotificationDeepLinkBuilder informerLink(@NonNull final String informerName) {
        final Uri.Builder builder = baseUriBuilder()
                .path("informer")
                // the segment is appended as is, without encoding
                .appendEncodedPath(informerName);
        return new NotificationDeepLinkBuilder(builder);
    }

    @SuppressWarnings("WeakerAccess")
    @NonNull
    public NotificationDeepLinkBuilder askForTurnOff(final boolean askForTurnOff) {
        // Adds the parameter only when the argument is true. Passing false leaves the URI
        // unchanged and does not add `ask_for_turn_off=false`.
        if (askForTurnOff) {
            uriBuilder.appendQueryParameter("ask_for_turn_off", Boolean.TRUE.toString());
        }
        return this;
    }

    @NonNull
    public NotificationDeepLinkBuilder searchButtonLink() {
        final Uri.Builder builder = baseUriBuilder()
                .path("search")
                .appendQueryParameter("source", "search_button");
        return new NotificationDeepLinkBuilder(builder);
    }

    @NonNull
    public NotificationDeepLinkBuilder settingsLink() {
        final Uri.Builder builder = baseUriBuilder()
                .path("settings")
                .appendQueryParameter("source", "settings_button");
        return new NotificationDeepLinkBuilder(builder);
    }

    @NonNull
    public NotificationDeepLinkBuilder queryLink() {
        // Uses the same `content` path as `contentLink`; the two links differ only in the `source`
        // value `query`.
        final Uri.Builder builder = baseUriBuilder()
                .path("content")
                .appendQueryParameter("source", "query");
        return new NotificationDeepLinkBuilder(builder);
    }

    @NonNull
    public NotificationDeepLinkBuilder withTrend(@Nullable final String query,
                                                 @Nullable final String metaData,
                                                 @Nullable final String trendType) {
        // Trend parameters are added only when the query is non-empty. Within that case,
        // `trend_meta` and `trend_type` are each left out when their value is null.
        if (!TextUtils.isEmpty(query)) {
            uriBuilder.appendQueryParameter("trend_query", query);
            if (metaData != null) {
                uriBuilder.appendQueryParameter("trend_meta", metaData);
            }
            if (trendType != null) {
                uriBuilder.appendQueryParameter("trend_type", trendType);
            }
        }
        return this;
    }

    @NonNull
    public NotificationDeepLinkBuilder voiceLink() {
        final Uri.Builder builder = baseUriBuilder()
                .path("voice")
                .appendQueryParameter("source", "mic_button");
        return new NotificationDeepLinkBuilder(builder);
    }

    /**
     * Wraps a builder that a link method has already prepared, so that later chained calls append
     * to it.
     */
    private NotificationDeepLinkBuilder(@NonNull final Uri.Builder uriBuilder) {
        this.uriBuilder = uriBuilder;
    }
}
