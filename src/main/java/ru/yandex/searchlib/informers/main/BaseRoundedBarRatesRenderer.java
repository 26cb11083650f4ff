/*
 * Base for rounded bar rates renderers. It keeps the bar rates rendering, availability rules and
 * click wiring, and replaces only the trend arrows with rounded drawables. The trend strings it
 * receives come upper-cased from CurrencyRateImpl.
 */
package ru.yandex.searchlib.informers.main;

import android.annotation.SuppressLint;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.common.R;
import ru.yandex.searchlib.deeplinking.NotificationDeepLinkBuilder;
import ru.yandex.searchlib.notification.NotificationConfig;

@SuppressLint("VisibleForTests")
public abstract class BaseRoundedBarRatesRenderer
        extends BarRatesInformerViewRendererFactory.BarRatesInformerViewRenderer {
    BaseRoundedBarRatesRenderer(
            @NonNull final NotificationConfig config,
            @Nullable final RatesInformerData data,
            @NonNull NotificationDeepLinkBuilder deepLinkBuilder,
            @NonNull String theme) {
        super(config, data, deepLinkBuilder, theme);
    }

    @DrawableRes
    @Override
    protected int getTrendIconRes(@NonNull String trend) {
        // Matches the trend exactly: UPWARD and DOWNWARD get rounded arrows, and any other value,
        // such as the ZERO default for a missing trend, yields resource id 0.
        switch (trend) {
            case "UPWARD":
                return R.drawable.searchlib_bar_rates_trend_up_rounded;
            case "DOWNWARD":
                return R.drawable.searchlib_bar_rates_trend_down_rounded;
            default:
                return 0;
        }
    }
}
