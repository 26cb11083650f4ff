/*
 * Draws a single currency's rate into a home-screen widget through RemoteViews, skipping every
 * other currency the rates data offers. The currency is fixed when the renderer is built. For a
 * matching currency, bindRate empties a text container, inflates a fresh layout into it and then
 * runs the parent binding. Subclasses supply that layout and container id. Trend strings are
 * mapped to drawables through two overridable getters.
 */
package ru.yandex.searchlib.widget.ext.elements.rates;

import android.content.Context;
import android.widget.RemoteViews;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.informers.main.RatesInformerData;
import ru.yandex.searchlib.informers.main.RatesInformerViewRenderer;
import ru.yandex.searchlib.widget.ext.R;

abstract class BaseWidgetRatesInformerViewRenderer extends RatesInformerViewRenderer {

    /**
     * Compared with equals against each currency passed to bindRate, so the match is exact and
     * case-sensitive: "EUR" does not match "eur".
     */
    @NonNull
    private final String currency;

    BaseWidgetRatesInformerViewRenderer(@Nullable final RatesInformerData data, @NonNull final String currency) {
        super(data);
        this.currency = currency;
    }

    @Override
    protected void bindRate(@NonNull final Context context,
                            @NonNull final RemoteViews remoteViews,
                            @NonNull final RatesViewIdsHolder idsHolder,
                            @NonNull final String currency,
                            @Nullable final Float rateValue,
                            @Nullable final String trend,
                            @NonNull final String rateText) {
        // Only the rate of this renderer's own currency is shown
        if (!this.currency.equals(currency)) {
            return;
        }
        // The container is emptied before the add because addView appends a child, so each bind
        // leaves one copy of the rate layout instead of stacking another beside the old ones.
        remoteViews.removeAllViews(getTextContainerId());
        final RemoteViews rateView = new RemoteViews(context.getPackageName(), getLayoutId());
        remoteViews.addView(getTextContainerId(), rateView);
        // The parent binding runs last, after the new layout is in the container, so any views it
        // fills inside that layout already exist.
        super.bindRate(context, remoteViews, idsHolder, currency, rateValue, trend, rateText);
    }

    @DrawableRes
    @Override
    protected int getTrendIconRes(@NonNull final String trend) {
        // A String switch on a null trend would throw, which is why trend is non-null. Matching is
        // exact: "UPWARD" gives getTrendUpIcon(), while "upward", "FLAT" or any other value falls
        // to the default.
        switch (trend) {
            case "DOWNWARD":
                return getTrendDownIcon();
            case "UPWARD":
                return getTrendUpIcon();
            default:
                // Zero is not a valid resource id, so callers get no usable drawable for an
                // unknown trend.
                return 0;
        }
    }

    @LayoutRes
    abstract int getLayoutId();

    @IdRes
    abstract int getTextContainerId();

    /**
     * These default drawables are replaced, and locked with final, by the rounded-corners renderer
     * base.
     */
    @DrawableRes
    int getTrendUpIcon() {
        return R.drawable.searchlib_widget_rates_trend_up;
    }

    @DrawableRes
    int getTrendDownIcon() {
        return R.drawable.searchlib_widget_rates_trend_down;
    }
}
