/*
 * Builds the rates informer renderer for the bar. The factory casts the generic informer data to
 * RatesInformerData and passes it, along with the notification config, the deep-link builder and a
 * theme string, to BarRatesInformerViewRenderer. That renderer draws through its
 * RatesInformerViewRenderer parent and then attaches click intents that open the USD and EUR rate
 * links. The theme string changes behavior only when it equals "light", where it swaps the
 * currency icons and the text color; any other value defers to the parent. When the config does
 * not require data, the informer is always reported as available.
 */
package ru.yandex.searchlib.informers.main;

import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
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

public final class BarRatesInformerViewRendererFactory implements InformerViewRendererFactory {
    /**
     * Handed unchanged to every renderer this factory creates, and compared there against "light".
     */
    @NonNull
    private final String theme;

    public BarRatesInformerViewRendererFactory(@NonNull String theme) {
        this.theme = theme;
    }

    @NonNull
    @Override
    public final InformerViewRenderer createRenderer(
            @NonNull final Context context,
            @NonNull final NotificationConfig config,
            @Nullable final InformerData ratesInformerData,
            @NonNull NotificationDeepLinkBuilder deepLinkBuilder) {
        // A null argument passes the cast unchanged and becomes absent data in the renderer; a
        // non-null value of another InformerData type throws ClassCastException here.
        return new BarRatesInformerViewRenderer(config, (RatesInformerData) ratesInformerData,
                deepLinkBuilder, theme);
    }

    public static class BarRatesInformerViewRenderer
            extends RatesInformerViewRenderer {

        @NonNull
        private final NotificationConfig config;
        @NonNull
        private final NotificationDeepLinkBuilder builder;
        @NonNull
        private final String theme;

        BarRatesInformerViewRenderer(@NonNull final NotificationConfig config,
                                     @Nullable final RatesInformerData data,
                                     @NonNull final NotificationDeepLinkBuilder deepLinkBuilder,
                                     @NonNull String theme) {
            super(data);
            this.config = config;
            this.builder = deepLinkBuilder;
            this.theme = theme;
        }

        /**
         * Adds the rates_usd informer link with the current data to the given builder and turns it
         * into a PendingIntent with request code 0; both setClickIntent variants use it.
         */
        private PendingIntent buildUsdIntent(@NonNull final Context context,
                                             @NonNull final DefaultMainInformerDeepLinkBuilder intentBuilder) {
            return intentBuilder
                    .addRatesLink(
                            builder.informerLink("rates_usd"),
                            getData(),
                            "rates_usd"
                    )
                    .createPendingIntent(context, 0);
        }

        @Override
        public boolean isAvailable() {
            // The content is inspected only when data is required. For example, data with a USD
            // value and no EUR entry passes, while data where both rates lack values fails.
            if (config.isDataRequired()) {
                final RatesInformerData data = getData();
                if (data == null) {
                    return false;
                }
                // At least one of the two rates must carry a value
                final RatesInformerData.CurrencyRate usdRate = data.getCurrencyRate("USD");
                final RatesInformerData.CurrencyRate eurRate = data.getCurrencyRate("EUR");
                return (usdRate != null && usdRate.getValue() != null)
                        || (eurRate != null && eurRate.getValue() != null);
            }
            return true;
        }

        @Override
        public void render(@NonNull final Context context,
                           @NonNull final RemoteViews views,
                           final boolean ignoreVisibility) {
            // The parent draws the rate views first, and then the click intents are attached to
            // the same RemoteViews.
            super.render(context, views, ignoreVisibility);
            setClickIntent(context, views);
        }

        @DrawableRes
        @Override
        protected int getCurrencyIconRes(@NonNull Context context, @NonNull String currencyCode) {
            // Only the "light" theme changes the icon, by looking up a drawable by name at
            // runtime: currency code "USD" becomes searchlib_ic_currency_usd_light. getIdentifier
            // returns 0 when no such drawable exists.
            switch (theme) {
                case "light":
                    final String resName = "searchlib_ic_currency_" + currencyCode.toLowerCase() + "_light";
                    return context.getResources().getIdentifier(resName, "drawable",
                            context.getPackageName());
                default:
                    return super.getCurrencyIconRes(context, currencyCode);
            }
        }

        @ColorRes
        @Override
        protected int getTextColorRes() {
            // Light bars use searchlib_bar_text_light; every other theme keeps the parent's color.
            switch (theme) {
                case "light":
                    return R.color.searchlib_bar_text_light;
                default:
                    return super.getTextColorRes();
            }
        }

        @VisibleForTesting
        void setClickIntent(@NonNull final Context context, @NonNull final RemoteViews views) {
            final DefaultMainInformerDeepLinkBuilder deepLinkBuilder
                    = new DefaultMainInformerDeepLinkBuilder();

            final PendingIntent pendingIntentUsd = buildUsdIntent(context, deepLinkBuilder);

            final PendingIntent pendingIntentEur = deepLinkBuilder
                    .addRatesLink(
                            builder.informerLink("rates_eur"),
                            getData(),
                            "rates_eur"
                    )
                    .createPendingIntent(context, 0);

            views.setOnClickPendingIntent(R.id.searchlib_yandex_bar_informer_rates_first_container,
                    pendingIntentUsd);
            views.setOnClickPendingIntent(R.id.searchlib_yandex_bar_informer_rates_second_container,
                    pendingIntentEur);
        }

        /**
         * Wires a caller-chosen view: only the USD intent is built and set on that view id, and
         * EUR is not attached.
         */
        public void setClickIntent(@NonNull final Context context,
                                   @NonNull final RemoteViews views,
                                   @IdRes final Integer viewIdOrNull) {
            final DefaultMainInformerDeepLinkBuilder deepLinkBuilder
                    = new DefaultMainInformerDeepLinkBuilder();

            final PendingIntent pendingIntentUsd = buildUsdIntent(context, deepLinkBuilder);

            views.setOnClickPendingIntent(viewIdOrNull, pendingIntentUsd);
        }
    }
}
