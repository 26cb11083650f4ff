/*
 * Appends weather utm parameters to informer URLs. utm_content records where the link came from:
 * the bar, the main widget or the weather widget. A highlight utm_term is added only for the
 * weather widget. On turbo pages the real target is carried in the "text" query parameter, so that
 * inner URL is decorated and written back instead of the outer one. buildInformerUri turns a path
 * plus the default weather URL resource into a URI, then decorates it.
 */
package ru.yandex.searchlib.deeplinking;

import ru.yandex.searchlib.common.R;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import ru.yandex.searchlib.informers.InformerUrlUtil;
import ru.yandex.searchlib.util.Uris;

public class WeatherUrlDecorator extends UrlParamsDecorator {

    @NonNull
    private final Context context;

    @NonNull
    private final String source;

    private final boolean highlighted;

    private WeatherUrlDecorator(@NonNull final Context context,
                                @NonNull final String source,
                                final boolean highlighted) {
        this.context = context;
        this.source = source;
        this.highlighted = highlighted;
    }

    @NonNull
    static WeatherUrlDecorator forBar(@NonNull final Context context) {
        return new WeatherUrlDecorator(context, "sl_bar", false);
    }

    @NonNull
    static WeatherUrlDecorator forWidget(@NonNull final Context context,
                                         @Nullable final Class<? extends AppWidgetProvider> currentClass,
                                         final boolean highlighted) {
        final WeatherUrlDecorator result;
        // The widget kind is chosen by the provider's simple class name. A null class or any other
        // name falls back to the main widget source.
        if (currentClass != null && "WidgetExtWeather".equals(currentClass.getSimpleName())) {        // weather widget extension
            result = new WeatherUrlDecorator(context, "sl_widget_weather", highlighted);
        } else {
            result = new WeatherUrlDecorator(context, "sl_widget_main", highlighted);
        }
        return result;
    }

    @Nullable
    @Override
    public Uri decorateUri(@Nullable final Uri uri) {
        if (uri != null) {
            final String path = uri.getPath();
            // Example: for /turbo?text=<page>, the page URL is parsed, gets the utm parameters,
            // and is passed back as the new "text" value through Uris.replaceQueryParams. The
            // outer URI gets no utm parameters of its own.
            if (path != null && path.contains("turbo")) {           // turbo page has special processing
                final String text = uri.getQueryParameter("text");

                // A turbo URI without a "text" parameter is returned unchanged, with no utm
                // parameters added.
                if (text == null) {
                    return uri;
                }

                final String fullPageUrl = super.decorateUri(Uri.parse(text)).toString();
                final Map<String, String> newParams = new HashMap<>(1);
                newParams.put("text", fullPageUrl);

                return Uris.replaceQueryParams(uri, newParams);
            }
        }

        return super.decorateUri(uri);
    }

    @NonNull
    @Override
    protected Map<String, String> getParams() {
        // A new map is built on each call from this instance's source and highlight flag. Example:
        // weather widget with highlight on gives utm_campaign=searchlib,
        // utm_content=sl_widget_weather, utm_term=hl_on. The bar decorator never adds utm_term.
        final Map<String, String> result = new HashMap<>(3);
        result.put("utm_campaign", "searchlib");
        result.put("utm_content", source);

        if ("sl_widget_weather".equals(source)) {
            result.put("utm_term", highlighted ? "hl_on" : "hl_off");
        }

        return result;
    }

    /**
     * Build uri for weather informer
     *
     * @param path path that will be applayed to weather base url to build informer uri
     * @return uri of weather informer
     */
    @Nullable
    public Uri buildInformerUri(@Nullable final String path) {
        // The path and the default URL resource are passed to InformerUrlUtil.parseUrl. If that
        // returns null, decorateUri returns null as well.
        final Uri baseUri = InformerUrlUtil.parseUrl(
                path,
                context.getString(R.string.searchlib_informer_weather_default_url)
        );

        return decorateUri(baseUri);
    }

}
