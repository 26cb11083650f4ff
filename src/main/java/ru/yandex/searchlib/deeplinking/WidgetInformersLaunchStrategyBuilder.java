/*
 * Adds launch steps for widget informers. A searchapp deep-link step uses the widget entry point
 * and its clid. It is followed by two browser steps for the same target URL: a YaBro step first,
 * then a generic URI handler step. When no URL is given, the target falls back to a default from a
 * string resource.
 */
package ru.yandex.searchlib.deeplinking;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.common.clid.AppEntryPoint;
import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.informers.InformerUrlUtil;
import ru.yandex.searchlib.widget.ext.R;

public class WidgetInformersLaunchStrategyBuilder {

    private WidgetInformersLaunchStrategyBuilder() {
    }

    public static void addStepForSearchappDeeplink(
            @NonNull final LaunchStrategy launchStrategy,
            @NonNull final Uri deepLinkUri) {
        final AppEntryPoint entryPoint = WidgetDeepLinkHandler.ENTRY_POINT;
        // getClidOrNull lets the step be added even when no clid is available.
        SearchappLaunchStrategyHelper.launchUri(launchStrategy, deepLinkUri, entryPoint,
                SearchLibInternalCommon.getClidManager().getClidOrNull(entryPoint));
    }

    static void buildBrowseUriLaunchStrategy(
            @NonNull final LaunchStrategy launchStrategy,
            @Nullable final String url,
            @NonNull final String defaultUrl
    ) {
        // A null url falls back to defaultUrl, so both browser steps always receive a parsed URI.
        final Uri browseUri = Uri.parse(url == null ? defaultUrl : url);
        launchStrategy
                .addStep(new LaunchStrategies.YaBroStrategyStep(browseUri))
                .addStep(new LaunchStrategies.UriHandlerStrategyStep(browseUri));
    }

    public static void buildNewsInformerLaunchStrategy(
            @NonNull final Context context,
            @NonNull final LaunchStrategy launchStrategy,
            @Nullable final String newsUrl) {
        final String defaultNewsUrl = context.getString(R.string.searchlib_widget_news_default_url);

        // The "topnews" card and the browser steps use the same URL fallback, so both routes open
        // the same page.
        final Uri deepLinkUri = InformerUrlUtil.getCardUri(
                "topnews",
                newsUrl != null ? newsUrl : defaultNewsUrl
        );
        addStepForSearchappDeeplink(launchStrategy, deepLinkUri);
        buildBrowseUriLaunchStrategy(launchStrategy, newsUrl, defaultNewsUrl);
    }
}
