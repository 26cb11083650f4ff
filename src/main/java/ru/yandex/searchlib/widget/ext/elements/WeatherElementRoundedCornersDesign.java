/*
 * Rounded-corners variant of the weather element, created only through WeatherElement.create with
 * the flag set. It overrides the layout and the renderer hook. Its nested renderer changes the
 * text color, forces the "dark" icon theme, and swaps every icon placeholder for a rounded-corners
 * weather drawable.
 */
package ru.yandex.searchlib.widget.ext.elements;

import android.content.Context;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.informers.InformerViewRenderer;
import ru.yandex.searchlib.informers.main.WeatherInformerData;
import ru.yandex.searchlib.informers.main.WeatherInformerViewRenderer;
import ru.yandex.searchlib.widget.ext.R;

class WeatherElementRoundedCornersDesign extends WeatherElement {

    WeatherElementRoundedCornersDesign(@Nullable WeatherInformerData data) {
        super(data);
    }

    @Override
    protected final int getLayoutRes() {
        // Final, so no further subclass can pair this renderer with a different layout.
        return R.layout.searchlib_widget_rounded_corners_design_weather_element;
    }

    @NonNull
    @Override
    protected final InformerViewRenderer createWeatherRenderer(@NonNull Context context,
                                                               @Nullable WeatherInformerData data) {
        return new Renderer(context, data);
    }

    static class Renderer extends WeatherInformerViewRenderer {

        Renderer(@NonNull Context context, @Nullable WeatherInformerData data) {
            super(context, data);
        }

        @Override
        protected int getTextColor() {
            return R.color.searchlib_widget_rounded_corners_design_informer_text;
        }

        @NonNull
        @Override
        protected String getTheme() {
            // Always the "dark" theme, whatever the theme the base renderer would choose.
            return "dark";
        }

        @Override
        protected void setIcon(@NonNull Context context, @NonNull RemoteViews remoteViews,
                               @Nullable String theme, int iconId, int placeholderId) {
            // The placeholder id from the caller is ignored; every icon set through this renderer
            // falls back to the rounded-corners weather drawable.
            super.setIcon(context, remoteViews, theme, iconId,
                    R.drawable.searchlib_widget_rounded_corners_design_weather);
        }
    }
}
