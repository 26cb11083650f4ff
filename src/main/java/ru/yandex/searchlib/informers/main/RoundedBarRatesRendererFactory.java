/*
 * Builds rates renderers for the rounded bar, each bound to the theme string given to the factory.
 * createRenderer casts the informer data to RatesInformerData and wraps it, with the config, theme
 * and deep-link builder, in a RoundedBarRatesRenderer. That renderer keeps its own copy of the
 * theme and reads it in each overridden hook. The "light" theme skips setting the text colour and
 * the currency icon. Other themes fall through to the inherited behaviour, using theme-specific
 * icon names and colours.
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

public final class RoundedBarRatesRendererFactory implements InformerViewRendererFactory {

    @NonNull
    private String theme;

    public RoundedBarRatesRendererFactory(@NonNull String theme) {
        this.theme = theme;
    }

    @Override
    @NonNull
    public final InformerViewRenderer createRenderer(@NonNull Context context,
                                                     @NonNull NotificationConfig config,
                                                     @Nullable InformerData data,
                                                     @NonNull NotificationDeepLinkBuilder deepLinkBuilder) {
        // A null data value passes the cast and reaches the renderer as null; data of any other
        // informer type makes the cast throw ClassCastException.
        RatesInformerData ratesData = (RatesInformerData) data;
        return new RoundedBarRatesRenderer(config, ratesData, theme, deepLinkBuilder);
    }

    @VisibleForTesting
    static class RoundedBarRatesRenderer extends BaseRoundedBarRatesRenderer {

        @NonNull
        private String theme;

        RoundedBarRatesRenderer(@NonNull NotificationConfig config,
                                @Nullable RatesInformerData data,
                                @NonNull String theme,
                                @NonNull NotificationDeepLinkBuilder deepLinkBuilder) {
            super(config, data, deepLinkBuilder, theme);
            // The superclass also receives the theme, but the overrides below read this field.
            this.theme = theme;
        }

        @Override
        protected void applyTextColor(@NonNull Context context,
                                      @NonNull RemoteViews remoteViews,
                                      @NonNull RatesViewIdsHolder holder) {
            // Under "light" no colour is set at all, so the value text keeps the colour it already
            // has.
            switch (theme) {
                case "light":
                    break;

                default:
                    super.applyTextColor(context, remoteViews, holder);
                    break;
            }
        }

        @Override
        protected void applyIcon(@NonNull Context context,
                                 @NonNull RemoteViews remoteViews,
                                 @NonNull RatesViewIdsHolder holder,
                                 @NonNull String currency) {
            // Under "light" the currency image is never replaced, so this hook does not reach
            // getCurrencyIconRes for that theme.
            switch (theme) {
                case "light":
                    break;

                default:
                    super.applyIcon(context, remoteViews, holder, currency);
                    break;
            }
        }

        @Override
        @DrawableRes
        protected int getCurrencyIconRes(@NonNull Context context, @NonNull String currency) {
            // Only "dark" uses the searchlib_ic_currency_roboto_ prefix; every other theme uses
            // searchlib_ic_currency_roboto_dark_. For example, "dark" with "EUR" looks up
            // searchlib_ic_currency_roboto_eur.
            String iconResSuffix = "dark".equals(theme)
                    ? "searchlib_ic_currency_roboto_"
                    : "searchlib_ic_currency_roboto_dark_";
            return context.getResources().getIdentifier(
                    iconResSuffix + currency.toLowerCase(), "drawable", context.getPackageName());
        }

        @Override
        @ColorRes
        protected int getTextColorRes() {
            switch (theme) {
                case "light":
                    return R.color.searchlib_bar_text_dark;

                default:
                    return R.color.searchlib_bar_text;
            }
        }
    }
}
