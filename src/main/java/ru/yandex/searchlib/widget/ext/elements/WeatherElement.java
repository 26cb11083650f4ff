/*
 * Weather widget element that supplies its id, title, preview icon, background color, container
 * and layout, a renderer for the weather data, and a click intent that deep-links to the weather
 * informer for one widget instance. The create factory picks this class or its rounded-corners
 * subclass. The subclass changes only the layout and, through the createWeatherRenderer hook, the
 * renderer. The data is typed as WeatherInformerData here, but the overridden hooks receive the
 * general InformerData and cast it back.
 */
package ru.yandex.searchlib.widget.ext.elements;

import android.app.PendingIntent;
import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import ru.yandex.searchlib.deeplinking.DefaultMainInformerDeepLinkBuilder;
import ru.yandex.searchlib.deeplinking.WidgetDeepLinkBuilder;
import ru.yandex.searchlib.informers.InformerData;
import ru.yandex.searchlib.informers.InformerViewRenderer;
import ru.yandex.searchlib.informers.main.WeatherInformerData;
import ru.yandex.searchlib.informers.main.WeatherInformerViewRenderer;
import ru.yandex.searchlib.widget.ext.R;

public class WeatherElement extends BaseInformerWidgetElement {

    @NonNull
    public static WeatherElement create(@Nullable WeatherInformerData data, boolean roundedCorners) {
        return roundedCorners ? new WeatherElementRoundedCornersDesign(data) : new WeatherElement(data);
    }

    WeatherElement(@Nullable WeatherInformerData data) {
        super(data);
    }

    @Override
    @NonNull
    public String getId() {
        // Constant id that identifies this element independently of design, since both variants
        // inherit it.
        return "Weather";
    }

    @StringRes
    @Override
    protected final int getTitleRes() {
        return R.string.searchlib_widget_preferences_element_weather_title;
    }

    @Override
    @DrawableRes
    public int getIcon() {
        return R.drawable.searchlib_splashscreen_weather_sunny_icon;
    }

    @ColorRes
    @Override
    protected final int getBackgroundColorRes() {
        return R.color.searchlib_widget_preview_element_weather_background;
    }

    @NonNull
    @Override
    protected InformerViewRenderer createRenderer(@NonNull Context context, @Nullable InformerData data) {
        // The cast requires that data passed in is a WeatherInformerData or null; a null cast
        // succeeds and reaches the renderer as null.
        return createWeatherRenderer(context, (WeatherInformerData) data);
    }

    @IdRes
    @Override
    protected final int getContainerId() {
        return R.id.weather_element_container;
    }

    @Override
    @LayoutRes
    protected int getLayoutRes() {
        return R.layout.searchlib_widget_weather_element;
    }

    @NonNull
    @Override
    protected final PendingIntent createClickIntent(@NonNull Context context,
                                                    @Nullable InformerData data,
                                                    int appWidgetId) {
        // Same cast as in createRenderer, so any other InformerData type fails here.
        WeatherInformerData weatherInformerData = (WeatherInformerData) data;
        // Tags the link with the "weather" informer and this widget's id, so clicks from different
        // widget instances build different deep links.
        WidgetDeepLinkBuilder widgetDeepLinkBuilder =
                WidgetDeepLinkBuilder.forInformer("weather", appWidgetId);
        // FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take the new extras, so a
        // later update replaces stale weather data in the link instead of reusing the old intent.
        return new DefaultMainInformerDeepLinkBuilder()
                .addWeatherLink(widgetDeepLinkBuilder, weatherInformerData)
                .createPendingIntent(context, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @NonNull
    protected InformerViewRenderer createWeatherRenderer(@NonNull Context context,
                                                         @Nullable WeatherInformerData data) {
        return new WeatherInformerViewRenderer(context, data);
    }
}
