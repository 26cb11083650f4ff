/*
 * Builds traffic renderers for the rounded bar, each bound to the theme string given to the
 * factory. createRenderer casts the informer data to TrafficInformerData and hands it, with the
 * config, theme and deep-link builder, to a RoundedBarTrafficRenderer. That renderer extends the
 * bar traffic renderer and overrides its hooks by theme. Under "light" the text colour is skipped.
 * The semaphore icon comes from a dark or light rounded set, and the value text is read from a
 * string resource named after the traffic value.
 */
package ru.yandex.searchlib.informers.main;

import android.content.Context;
import android.widget.RemoteViews;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import ru.yandex.searchlib.common.R;
import ru.yandex.searchlib.deeplinking.NotificationDeepLinkBuilder;
import ru.yandex.searchlib.informers.InformerData;
import ru.yandex.searchlib.informers.InformerViewRenderer;
import ru.yandex.searchlib.informers.InformerViewRendererFactory;
import ru.yandex.searchlib.notification.NotificationConfig;

public final class RoundedTrafficRendererFactory implements InformerViewRendererFactory {

    @NonNull
    private String theme;

    public RoundedTrafficRendererFactory(@NonNull String theme) {
        this.theme = theme;
    }

    @Override
    @NonNull
    public final InformerViewRenderer createRenderer(@NonNull Context context,
                                                     @NonNull NotificationConfig config,
                                                     @Nullable InformerData data,
                                                     @NonNull NotificationDeepLinkBuilder deepLinkBuilder) {
        // Null data passes the cast unchanged; data of another informer type makes it throw
        // ClassCastException.
        TrafficInformerData trafficData = (TrafficInformerData) data;
        return new RoundedBarTrafficRenderer(config, trafficData, theme, deepLinkBuilder);
    }

    @VisibleForTesting
    static class RoundedBarTrafficRenderer extends BarTrafficInformerViewRendererFactory.BarTrafficInformerViewRenderer {

        @NonNull
        private String theme;

        RoundedBarTrafficRenderer(@NonNull NotificationConfig config,
                                  @Nullable TrafficInformerData data,
                                  @NonNull String theme,
                                  @NonNull NotificationDeepLinkBuilder deepLinkBuilder) {
            super(config, data, deepLinkBuilder, theme);
            // The superclass also receives the theme, but the overrides below read this field.
            this.theme = theme;
        }

        @Override
        protected void applyTextColor(@NonNull Context context,
                                      @NonNull RemoteViews remoteViews) {
            // Under "light" no text colour is set, so the text keeps the colour it already has.
            switch (theme) {
                case "light":
                    break;

                default:
                    super.applyTextColor(context, remoteViews);
                    break;
            }

        }

        @Override
        @DrawableRes
        protected int getSemaphoreIcon(@NonNull Context context,
                                       @NonNull String level) {
            // "dark" picks the rounded dark set; every other theme, "light" or unknown, picks the
            // rounded light set. "GREY" and any unrecognised level get the same grey icon in both
            // sets.
            if ("dark".equals(theme)) {
                switch (level) {
                    case "GREEN":
                        return R.drawable.searchlib_bar_rounded_dark_informer_traffic_green;

                    case "YELLOW":
                        return R.drawable.searchlib_bar_rounded_dark_informer_traffic_yellow;

                    case "RED":
                        return R.drawable.searchlib_bar_rounded_dark_informer_traffic_red;

                    case "GREY":
                    default:
                        return R.drawable.searchlib_bar_informer_traffic_grey;
                }
            } else {
                switch (level) {
                    case "GREEN":
                        return R.drawable.searchlib_bar_rounded_light_informer_traffic_green;

                    case "YELLOW":
                        return R.drawable.searchlib_bar_rounded_light_informer_traffic_yellow;

                    case "RED":
                        return R.drawable.searchlib_bar_rounded_light_informer_traffic_red;

                    case "GREY":
                    default:
                        return R.drawable.searchlib_bar_informer_traffic_grey;
                }
            }
        }

        @Override
        @ColorRes
        protected int getTextColor() {
            switch (theme) {
                case "light":
                    return R.color.searchlib_bar_text_dark;

                default:
                    return R.color.searchlib_bar_text;
            }

        }

        @Override
        @NonNull
        protected String formatValue(@NonNull Context context,
                                     int value) {
            // Values that MainInformers.isValidTrafficValue rejects are shown as an em dash.
            if (!MainInformers.isValidTrafficValue(value)) {
                return "—";
            }

            // The format string is looked up by name: value 5 reads
            // searchlib_bar_rounded_light_traffic_level_5 and substitutes 5 into it. Every valid
            // value therefore needs such a resource in the app package, and the same name is used
            // for every theme. When getIdentifier returns 0, getString throws
            // Resources.NotFoundException.
            return String.format(context.getString(context.getResources().getIdentifier(
                    "searchlib_bar_rounded_light_traffic_level_" + value, "string", context.getPackageName())),
                    value);
        }

    }

}
