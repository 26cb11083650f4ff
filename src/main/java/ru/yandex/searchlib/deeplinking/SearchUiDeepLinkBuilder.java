package ru.yandex.searchlib.deeplinking;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import ru.yandex.common.clid.AppEntryPoint;

public class SearchUiDeepLinkBuilder extends BaseDeepLinkBuilder {

    /**
     * When set, this is sent as a `ParcelableParams` extra under `additional_search_params`, which
     * is the key the handler's `getAdditionalParams` reads.
     */
    @Nullable
    public Map<String, String> extraParams;
    @Nullable
    public String widgetType;
    @Nullable
    public AppEntryPoint entryPoint;
    @Nullable
    private String[] packages;
    @Nullable
    private Boolean general;

    @NonNull
    private final Uri.Builder uriBuilder;

    private SearchUiDeepLinkBuilder(@NonNull final Uri.Builder uriBuilder) {
        this.uriBuilder = uriBuilder;
    }

    @NonNull
    private static Uri.Builder baseBuilder() {
        // The authority `searchui` is what separates these links from the notification ones.
        return new Uri.Builder()
                .scheme("searchlib")
                .authority("searchui");
    }

    @NonNull
    public static SearchUiDeepLinkBuilder forHomepage(@NonNull final String initiator) {
        final Uri.Builder builder = baseBuilder()
                .path("homepage")
                .appendQueryParameter("initiator", initiator);
        return new SearchUiDeepLinkBuilder(builder);
    }

    @NonNull
    public static SearchUiDeepLinkBuilder forNav(@NonNull final String initiator,
                                                 @NonNull final Uri url) {
        final Uri.Builder builder = baseBuilder()
                .path("nav")
                .appendQueryParameter("initiator", initiator)
                .appendQueryParameter("url", url.toString());
        return new SearchUiDeepLinkBuilder(builder);
    }

    @NonNull
    public static SearchUiDeepLinkBuilder forSearch(@NonNull final String initiator,
                                                    @NonNull final String query) {
        final Uri.Builder builder = baseBuilder()
                .path("search")
                .appendQueryParameter("initiator", initiator);
        // The query goes through `withQuery`, so an empty query is left out. The handler's
        // `search` case then launches nothing.
        return new SearchUiDeepLinkBuilder(builder).withQuery(query);
    }

    @SuppressWarnings("WeakerAccess")
    @NonNull
    public static SearchUiDeepLinkBuilder forApp(@NonNull final String initiator,
                                                 @NonNull final String packageName) {
        final Uri.Builder builder = baseBuilder()
                .path("app")
                .appendQueryParameter("initiator", initiator)
                .appendQueryParameter("package", packageName);
        return new SearchUiDeepLinkBuilder(builder);
    }

    @NonNull
    @Override
    public Intent buildIntent(@NonNull final Context context) {
        final Intent intent = createBaseIntent(context).setData(uriBuilder.build());
        if (extraParams != null) {
            // The map is wrapped at build time, so changes to `extraParams` made before this call
            // are included.
            intent.putExtra("additional_search_params", new ParcelableParams(extraParams));
        }
        if (entryPoint != null) {
            entryPoint.putToIntent(intent);
        }
        if (packages != null) {
            intent.putExtra("packages", packages);
        }
        if (general != null) {
            intent.putExtra("general", general);
        }
        if (widgetType != null) {
            // Written under the key that the handler's `applyWidgetType` reads to wrap the launch
            // strategy.
            intent.putExtra("searchlib_widget_type", widgetType.toString());
        }
        return intent;
    }

    @NonNull
    public final SearchUiDeepLinkBuilder withClid(@Nullable final String clid) {
        // A null or empty clid adds nothing.
        if (!TextUtils.isEmpty(clid)) {
            return appendParam("clid", clid);
        }
        return this;
    }

    @NonNull
    public final SearchUiDeepLinkBuilder withQuery(@Nullable final String query) {
        if (!TextUtils.isEmpty(query)) {
            return appendParam("query", query);
        }
        return this;
    }

    @NonNull
    public final SearchUiDeepLinkBuilder appendParam(@NonNull final String name,
                                                     @NonNull final String value) {
        // Appends without replacing. A repeated name gives repeated parameters, and
        // `Uri.getQueryParameter` in the handler returns the first one.
        uriBuilder.appendQueryParameter(name, value);
        return this;
    }

}
