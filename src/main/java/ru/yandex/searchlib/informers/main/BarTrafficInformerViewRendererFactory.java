/*
 * Builds the traffic informer renderer for the bar. The factory casts the generic informer data to
 * TrafficInformerData and passes it, with the config, the deep-link builder and the theme, to
 * BarTrafficInformerViewRenderer. That renderer draws through TrafficInformerViewRenderer and then
 * sets a single traffic deep-link PendingIntent on both the traffic container and its right
 * divider. A "light" theme changes only the text color; other themes keep the parent's.
 */
package ru.yandex.searchlib.informers.main;

import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import ru.yandex.searchlib.common.R;
import ru.yandex.searchlib.deeplinking.DefaultMainInformerDeepLinkBuilder;
import ru.yandex.searchlib.deeplinking.NotificationDeepLinkBuilder;
import ru.yandex.searchlib.informers.InformerData;
import ru.yandex.searchlib.informers.InformerViewRenderer;
import ru.yandex.searchlib.informers.InformerViewRendererFactory;
import ru.yandex.searchlib.notification.NotificationConfig;

public final class BarTrafficInformerViewRendererFactory implements InformerViewRendererFactory {
    @NonNull
    private final String theme;

    public BarTrafficInformerViewRendererFactory(@NonNull String theme) {
        this.theme = theme;
    }

    @NonNull
    @Override
    public final InformerViewRenderer createRenderer(@NonNull final Context context,
                                                     @NonNull final NotificationConfig config,
                                                     @Nullable final InformerData data,
                                                     @NonNull NotificationDeepLinkBuilder deepLinkBuilder) {
        // Null data passes the cast as absent data; a non-null value of another InformerData type
        // throws ClassCastException here.
        return new BarTrafficInformerViewRenderer(config, (TrafficInformerData) data, deepLinkBuilder, theme);
    }

    public static class BarTrafficInformerViewRenderer extends TrafficInformerViewRenderer {

        @NonNull
        private final NotificationConfig config;
        @NonNull
        private final NotificationDeepLinkBuilder builder;
        @NonNull
        private final String theme;

        BarTrafficInformerViewRenderer(@NonNull final NotificationConfig config,
                                       @Nullable final TrafficInformerData data,
                                       @NonNull NotificationDeepLinkBuilder deepLinkBuilder,
                                       @NonNull String theme) {
            super(data);
            this.config = config;
            builder = deepLinkBuilder;
            this.theme = theme;
        }

        @NonNull
        private PendingIntent buildTrafficIntent(@NonNull final Context context) {
            return new DefaultMainInformerDeepLinkBuilder()
                    .addTrafficLink(builder.informerLink("traffic"), getData())
                    .createPendingIntent(context, 0);
        }

        @Override
        public boolean isAvailable() {
            // If data is not required, the informer is available even when the data is null.
            if (config.isDataRequired()) {
                final TrafficInformerData data = getData();
                if (data == null) {
                    return false;
                }
                final String level = data.getLevel();
                // Only GREEN, YELLOW or RED pass, in any case. The first clause excludes GREY even
                // though isValidTrafficLevel accepts it, and BaseTrafficInformerData's UNKNOWN
                // level fails. The value must also lie in 0..10: level "red" with value 7 is
                // available, but "GREY" with 3 or "GREEN" with 11 is not.
                return ("GREEN".equalsIgnoreCase(level)
                        || "YELLOW".equalsIgnoreCase(level)
                        || "RED".equalsIgnoreCase(level))
                        && MainInformers.isValidTrafficLevel(level)
                        && MainInformers.isValidTrafficValue(data.getValue());
            }
            return true;
        }

        @Override
        public void render(@NonNull final Context context, @NonNull final RemoteViews views,
                           final boolean withWindowResize) {
            // The parent draws first, and then the click targets are attached to the same
            // RemoteViews.
            super.render(context, views, withWindowResize);
            setClickIntent(context, views);
        }

        @ColorRes
        @Override
        protected int getTextColor() {
            // Light bars use searchlib_bar_text_light; every other theme keeps the parent's color.
            switch (theme) {
                case "light":
                    return R.color.searchlib_bar_text_light;
                default:
                    return super.getTextColor();
            }
        }

        @VisibleForTesting
        void setClickIntent(@NonNull final Context context, @NonNull final RemoteViews views) {
            final PendingIntent pendingIntent = buildTrafficIntent(context);

            views.setOnClickPendingIntent(R.id.searchlib_yandex_bar_informer_traffic_container,
                    pendingIntent);
            views.setOnClickPendingIntent(R.id.yandex_bar_traffic_right_divider,
                    pendingIntent);
        }

        /**
         * Sets the traffic intent on the one view id the caller passes.
         */
        public void setClickIntent(@NonNull final Context context,
                                   @NonNull final RemoteViews views,
                                   @IdRes final Integer viewIdOrNull) {
            final PendingIntent pendingIntent = buildTrafficIntent(context);

            views.setOnClickPendingIntent(viewIdOrNull, pendingIntent);
        }
    }
}
