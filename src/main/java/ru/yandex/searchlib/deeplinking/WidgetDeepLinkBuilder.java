package ru.yandex.searchlib.deeplinking;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WidgetDeepLinkBuilder extends BaseDeepLinkBuilder
        implements ParametrizedDeepLinkBuilder {

    @NonNull
    private final Uri.Builder builder;

    private WidgetDeepLinkBuilder(@NonNull final Uri.Builder builder) {
        this.builder = builder;
    }

    @NonNull
    public static Uri.Builder baseBuilder() {
        // Public so that other code can build URIs with the same scheme and authority that the
        // handler expects.
        return new Uri.Builder()
                .scheme("searchlib")
                .authority("widget");
    }

    /**
     * Build {@code WidgetDeepLinkBuilder} with path {@code /homepage}
     *
     * @param widgetId id of the widget
     * @return instance of {@code WidgetDeepLinkBuilder}
     */
    @NonNull
    public static WidgetDeepLinkBuilder forHomepage(final int widgetId) {
        final Uri.Builder builder = baseBuilder()
                .path("homepage")
                .appendQueryParameter("widgetId", String.valueOf(widgetId));

        return new WidgetDeepLinkBuilder(builder);
    }

    @NonNull
    public static WidgetDeepLinkBuilder forImageSearch(final int widgetId) {
        final Uri.Builder builder = baseBuilder()
                .path("imageSearchUi")
                .appendQueryParameter("widgetId", String.valueOf(widgetId));

        return new WidgetDeepLinkBuilder(builder);
    }

    @NonNull
    public static WidgetDeepLinkBuilder forInformer(@NonNull final String path,
                                                   final int widgetId) {
        // appendEncodedPath does not re-encode its argument, so the path must already be encoded
        // and may contain slashes. For example, "weather" gives /informer/weather, and the handler
        // reads "weather" as the informer name.
        final Uri.Builder builder = baseBuilder()
                .path("informer")
                .appendEncodedPath(path)
                .appendQueryParameter("widgetId", String.valueOf(widgetId));

        return new WidgetDeepLinkBuilder(builder);
    }

    @NonNull
    public static WidgetDeepLinkBuilder forSearch(final int widgetId) {
        final Uri.Builder builder = baseBuilder()
                .path("searchUi")
                .appendQueryParameter("widgetId", String.valueOf(widgetId));

        return new WidgetDeepLinkBuilder(builder);
    }

    @NonNull
    public static WidgetDeepLinkBuilder forSettings(final int widgetId) {
        final Uri.Builder builder = baseBuilder()
                .path("settings")
                .appendQueryParameter("widgetId", String.valueOf(widgetId));

        return new WidgetDeepLinkBuilder(builder);
    }

    @NonNull
    public static WidgetDeepLinkBuilder forTrend(final int widgetId,
                                                 @NonNull final String trendQuery,
                                                 @Nullable final String meta,
                                                 @Nullable final String type) {
        // Trend links use the searchUi path, and the handler reads trend_query from them for click
        // stats. trend_type comes before trend_meta, and a null value leaves its parameter out.
        final Uri.Builder builder = baseBuilder()
                .path("searchUi")
                .appendQueryParameter("widgetId", String.valueOf(widgetId))
                .appendQueryParameter("trend_query", trendQuery);
        if (type != null) {
            builder.appendQueryParameter("trend_type", type);
        }
        if (meta != null) {
            builder.appendQueryParameter("trend_meta", meta);
        }

        return new WidgetDeepLinkBuilder(builder);
    }

    @NonNull
    public static WidgetDeepLinkBuilder forVoice(final int widgetId) {
        final Uri.Builder builder = baseBuilder()
                .path("voiceUi")
                .appendQueryParameter("widgetId", String.valueOf(widgetId));

        return new WidgetDeepLinkBuilder(builder);
    }

    @NonNull
    @Override
    public Intent buildIntent(@NonNull final Context context) {
        return createBaseIntent(context)
                .setData(builder.build());
    }

    @NonNull
    @Override
    public WidgetDeepLinkBuilder addParam(@NonNull final String queryKey,
                                                  @NonNull final String queryValue) {
        // Uri.Builder appends and never replaces, so adding a key that is already present, such as
        // widgetId, produces a duplicate parameter. Returns this so calls can be chained.
        builder.appendQueryParameter(queryKey, queryValue);
        return this;
    }
}
