/*
 * Fills a notification's RemoteViews with two currency-rate slots, USD then EUR. The currencies
 * array and the holders array are parallel: index i of one names the currency shown in the view
 * ids held at index i of the other. bindViews looks each currency up in the rates data and hands
 * it to bindRate. bindRate shows the slot, writes the formatted value through bindValue, and sets
 * the currency icon and the trend arrow. The protected hooks for colour, icons and value text let
 * subclasses restyle a slot without changing that flow.
 */
package ru.yandex.searchlib.informers.main;

import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.content.ContextCompat;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import ru.yandex.searchlib.common.R;
import ru.yandex.searchlib.informers.BaseInformerViewRenderer;

/**
 * Рендерер, отображающий информацию о курсах валют.
 * <p/>
 * Доступные настройки:
 * {@link #getTextColorRes()}
 * {@link #getCurrencyIconRes(Context, String)}
 * {@link #getTrendIconRes(String)}
 * {@link #formatValue(Context, Float, String)}
 * <p/>
 * По-умолчанию используется стандартный цвет (@color/searchlib_bar_text)
 * и отображаются курсы USD и EUR.
 */
public class RatesInformerViewRenderer extends BaseInformerViewRenderer {

    /**
     * Groups the four view ids of one rate slot, so that a slot can be shown, hidden or filled as
     * a unit.
     */
    public static class RatesViewIdsHolder {
        @IdRes
        final int currencyView;
        @IdRes
        final int valueView;
        @IdRes
        final int trendView;
        @IdRes
        final int dividerView;

        RatesViewIdsHolder(@IdRes int currencyView,
                           @IdRes int valueView,
                           @IdRes int trendView,
                           @IdRes int dividerView) {
            this.currencyView = currencyView;
            this.valueView = valueView;
            this.trendView = trendView;
            this.dividerView = dividerView;
        }
    }

    private static final String[] currencies = {
            "USD",
            "EUR",
    };

    /**
     * Must hold at least as many entries as currencies, since bindViews indexes both arrays with
     * the same i. The second slot has no divider of its own, so its divider id is 0.
     */
    private static final RatesViewIdsHolder[] holders = {
            new RatesViewIdsHolder(
                    R.id.yandex_bar_rates_first_currency,
                    R.id.yandex_bar_rates_first_value,
                    R.id.yandex_bar_rates_first_trend,
                    R.id.yandex_bar_rates_divider
            ),
            new RatesViewIdsHolder(
                    R.id.yandex_bar_rates_second_currency,
                    R.id.yandex_bar_rates_second_value,
                    R.id.yandex_bar_rates_second_trend,
                    0
            ),
    };

    @Nullable
    private final RatesInformerData data;

    public RatesInformerViewRenderer(@Nullable RatesInformerData data) {
        this.data = data;
    }

    @NonNull
    @VisibleForTesting
    static String formatRate(@NonNull Context context,
                             double value,
                             @Nullable String rateFormat) {
        String formattedRate = null;
        // rateFormat is expected as exactly two characters: the decimal separator, then the number
        // of fraction digits. For ",2" the pattern is "0.00" with ',' as separator, so 75.456
        // prints as "75,46". For ".0" the pattern is "0", and 75.456 prints as "75".
        if (rateFormat != null && rateFormat.length() == 2) {
            try {
                char decimalSeparator = rateFormat.charAt(0);
                DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                symbols.setDecimalSeparator(decimalSeparator);

                // A non-digit second character makes parseInt throw; the exception is swallowed
                // and formattedRate stays null.
                int precision = Integer.parseInt(rateFormat.substring(1));
                StringBuilder patternBuilder;
                if (precision == 0) {
                    patternBuilder = new StringBuilder("0");
                } else {
                    patternBuilder = new StringBuilder("0.");
                    for (int i = 0; i < precision; i++) {
                        patternBuilder.append('0');
                    }
                }

                formattedRate = new DecimalFormat(patternBuilder.toString(), symbols).format(value);
            } catch (Exception ignored) {
            }
        }

        // A format that is null, not two characters long or not parseable falls back to the
        // searchlib_rates_currency_mask string resource, formatted with the raw value.
        return formattedRate == null ? context.getString(R.string.searchlib_rates_currency_mask, value) : formattedRate;
    }

    /**
     * Hides both rate slots, their dividers included, and the additional divider, leaving the
     * rates area empty.
     */
    public static void hideAdditionalDivider(@NonNull RemoteViews views) {
        for (RatesViewIdsHolder holder : holders) {
            setHolderVisibility(views, holder, false);
        }

        views.setViewVisibility(R.id.yandex_bar_rates_additional_divider, View.GONE);
    }

    private static void setHolderVisibility(@NonNull RemoteViews views,
                                            @NonNull RatesViewIdsHolder holder,
                                            boolean isVisible) {
        int visibility = isVisible ? View.VISIBLE : View.GONE;
        views.setViewVisibility(holder.currencyView, visibility);
        views.setViewVisibility(holder.valueView, visibility);
        views.setViewVisibility(holder.trendView, visibility);
        views.setViewVisibility(holder.dividerView, visibility);
    }

    @Override
    public void bindViews(@NonNull Context context,
                          @NonNull RemoteViews views,
                          boolean lightMode) {
        // The slot is still bound when there is no data, no rate for the currency, or a rate
        // without a value. It then shows the currency icon, a dash for the value and no trend
        // arrow, because "ZERO" maps to no icon.
        for (int i = 0; i < currencies.length; i++) {
            String currency = currencies[i];
            RatesInformerData.CurrencyRate rate = data != null
                    ? data.getCurrencyRate(currency)
                    : null;
            if (rate != null && rate.getValue() != null) {
                // In this branch the currency passed on is the one reported by the rate, not the
                // array entry used for the lookup.
                bindRate(context, views, holders[i], rate.getCurrency(), rate.getValue(),
                        rate.getFormat(), rate.getTrend());
            } else {
                bindRate(context, views, holders[i], currency, null, null, "ZERO");
            }
        }
        views.setViewVisibility(R.id.yandex_bar_rates_additional_divider,
                lightMode ? View.GONE : View.VISIBLE);
    }

    protected void applyTextColor(@NonNull Context context,
                                  @NonNull RemoteViews remoteViews,
                                  @NonNull RatesViewIdsHolder holder) {
        remoteViews.setTextColor(holder.valueView, ContextCompat.getColor(context, getTextColorRes()));
    }

    protected void applyIcon(@NonNull Context context,
                             @NonNull RemoteViews remoteViews,
                             @NonNull RatesViewIdsHolder holder,
                             @NonNull String currency) {
        // getIdentifier yields 0 when no drawable with the built name exists; the image is then
        // left as the layout or an earlier bind set it.
        @DrawableRes int iconRes = getCurrencyIconRes(context, currency);
        if (iconRes != 0) {
            remoteViews.setImageViewResource(holder.currencyView, iconRes);
        }
    }

    protected void bindRate(@NonNull Context context,
                            @NonNull RemoteViews views,
                            @NonNull RatesViewIdsHolder holder,
                            @NonNull String currency,
                            @Nullable Float value,
                            @Nullable String format,
                            @NonNull String trend) {
        // All four views of the slot are made visible first, so the trend view's visibility must
        // be set after this call to be able to hide it again.
        setHolderVisibility(views, holder, true);
        bindValue(context, views, holder, value, format);
        applyIcon(context, views, holder, currency);

        @DrawableRes int trendIconRes = getTrendIconRes(trend);
        if (trendIconRes != 0) {
            views.setImageViewResource(holder.trendView, trendIconRes);
            views.setViewVisibility(holder.trendView, View.VISIBLE);
        } else {
            views.setViewVisibility(holder.trendView, View.GONE);
        }
    }

    @VisibleForTesting
    void bindValue(@NonNull Context context,
                   @NonNull RemoteViews views,
                   @NonNull RatesViewIdsHolder holder,
                   @Nullable Float value,
                   @Nullable String valueFormat) {
        String val = formatValue(context, value, valueFormat);
        views.setTextViewText(holder.valueView, val);
        applyTextColor(context, views, holder);
    }

    @ColorRes
    protected int getTextColorRes() {
        return R.color.searchlib_bar_text;
    }

    @DrawableRes
    protected int getCurrencyIconRes(@NonNull Context context, @NonNull String currency) {
        // Looks the drawable up by name in the app package; for example, "USD" becomes
        // searchlib_ic_currency_usd. Returns 0 when no such drawable exists.
        return context.getResources().getIdentifier(
                "searchlib_ic_currency_" + currency.toLowerCase(), "drawable", context.getPackageName());
    }

    @Nullable
    protected RatesInformerData getData() {
        return data;
    }

    @DrawableRes
    protected int getTrendIconRes(@NonNull String trend) {
        // Only "DOWNWARD" and "UPWARD" have arrows; returning 0 for any other trend tells bindRate
        // to hide the trend view.
        switch (trend) {
            case "DOWNWARD":
                return R.drawable.searchlib_bar_rates_trend_down;
            case "UPWARD":
                return R.drawable.searchlib_bar_rates_trend_up;
            case "ZERO":
            default:
                return 0;
        }
    }

    @NonNull
    protected String formatValue(@NonNull Context context,
                                 @Nullable Float value,
                                 @Nullable String format) {
        // A missing value is shown as an em dash instead of a number; otherwise the Float is
        // widened to double for formatRate.
        if (value == null) {
            return "—";
        }

        return formatRate(context, value, format);
    }

}
