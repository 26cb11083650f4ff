/*
 * Fills a RemoteViews layout with up to two currency-rate rows taken from a RatesInformerData.
 * Each row is described by a RatesViewIdsHolder of view ids. updateViews formats each rate with
 * formatRate, then fillRateRow shows that row and sets its value text, text color, currency icon
 * and trend icon. hideRates is static and needs no data: it hides both rows and the additional
 * divider. isAvailable depends only on the first currency being non-empty.
 */
package ru.yandex.searchlib.informers;

import android.content.Context;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import ru.yandex.searchlib.common.R;

public class RatesInformerViewRenderer implements InformerViewRenderer {

    /**
     * View ids for the first row, including the divider that setRowVisibility toggles together
     * with the row.
     */
    public static final RatesViewIdsHolder firstRowIds = new RatesViewIdsHolder(0,
            R.id.yandex_bar_rates_first_currency,
            R.id.yandex_bar_rates_first_value,
            R.id.yandex_bar_rates_first_trend,
            R.id.yandex_bar_rates_divider);
    /**
     * The second row passes 0 as its divider id, so setRowVisibility calls setViewVisibility with
     * id 0 for it.
     */
    public static final RatesViewIdsHolder secondRowIds = new RatesViewIdsHolder(1,
            R.id.yandex_bar_rates_second_currency,
            R.id.yandex_bar_rates_second_value,
            R.id.yandex_bar_rates_second_trend, 0);

    @NonNull
    protected final RatesInformerData data;

    public RatesInformerViewRenderer(@NonNull final RatesInformerData data) {
        this.data = data;
    }

    @NonNull
    @VisibleForTesting
    static String formatRate(@NonNull final Context context, final double value, @Nullable final String format) {
        String result = null;
        if (format != null && format.length() == 2) {
            try {
                // The symbols start from the default locale and only the decimal separator is
                // overridden; the pattern has no grouping, so no grouping separator appears.
                final DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                symbols.setDecimalSeparator(format.charAt(0));
                final int digits = Integer.parseInt(format.substring(1));
                final StringBuilder builder = new StringBuilder();
                if (digits == 0) {
                    builder.append("0");
                } else {
                    builder.append("0.");
                    for (int i = 0; i < digits; i++) {
                        builder.append('0');
                    }
                }
                final DecimalFormat formatter = new DecimalFormat(builder.toString(), symbols);

                result = formatter.format(value);
            } catch (final Exception ex) {
                // Ignored
            }
        }

        // Fallback used when the format is null, has the wrong length, or formatting threw.
        if (result == null) {
            result = context.getString(R.string.searchlib_rates_currency_mask, value);
        }
        return result;
    }

    public static void hideRates(@NonNull final RemoteViews views) {
        setRowVisibility(views, firstRowIds, false);
        setRowVisibility(views, secondRowIds, false);
        views.setViewVisibility(R.id.yandex_bar_rates_additional_divider, View.GONE);
    }

    /**
     * The currency, value, trend and divider views are switched together; fillRateRow may then
     * override the trend view on its own.
     */
    protected static void setRowVisibility(@NonNull final RemoteViews views, @NonNull final RatesViewIdsHolder rowIds, final boolean visible) {
        final int visibility = visible ? View.VISIBLE : View.GONE;
        views.setViewVisibility(rowIds.currencyId, visibility);
        views.setViewVisibility(rowIds.valueId, visibility);
        views.setViewVisibility(rowIds.trendId, visibility);
        views.setViewVisibility(rowIds.dividerId, visibility);
    }

    private boolean hasFirstCurrency() {
        return !TextUtils.isEmpty(data.getFirstCurrency());
    }

    @DrawableRes
    protected int getCurrencyIconRes(@NonNull final Context context, @NonNull final String currency) {
        // Looks up a drawable by name, for example currency "USD" resolves
        // "searchlib_ic_currency_usd". getIdentifier returns 0 when there is no such drawable.
        return context.getResources().getIdentifier("searchlib_ic_currency_" + currency.toLowerCase(), "drawable", context.getPackageName());
    }

    @DrawableRes
    protected int getTrendIconRes(@Nullable final String direction) {
        // Null and any unrecognised direction both give 0, and fillRateRow then hides the trend
        // view.
        if (direction == null) {
            return 0;
        }
        switch (direction) {
            case "UPWARD":
                return R.drawable.searchlib_bar_rates_trend_up;
            case "DOWNWARD":
                return R.drawable.searchlib_bar_rates_trend_down;
            default:
                return 0;
        }
    }

    @NonNull
    protected String formatRate(@NonNull final Context context, final float rate, @Nullable final String format) {
        return formatRate(context, (double) rate, format);
    }

    protected void fillRateRow(@NonNull final Context context,
                               @NonNull final RemoteViews views,
                               @NonNull final RatesViewIdsHolder rowIds,
                               @NonNull final String currency,
                               @NonNull final String value,
                               @Nullable final String direction) {
        // The row is made visible first; the trend view's visibility is then set again below,
        // depending on whether a trend icon exists.
        setRowVisibility(views, rowIds, true);
        views.setTextViewText(rowIds.valueId, value);
        views.setTextColor(rowIds.valueId, ContextCompat.getColor(context, R.color.searchlib_bar_text));
        final int iconRes = getCurrencyIconRes(context, currency);
        // With 0 (no matching drawable), the currency view keeps whatever image it already had.
        if (iconRes != 0) {
            views.setImageViewResource(rowIds.currencyId, iconRes);
        }
        final int trendIcon = getTrendIconRes(direction);
        if (trendIcon != 0) {
            views.setImageViewResource(rowIds.trendId, trendIcon);
            views.setViewVisibility(rowIds.trendId, View.VISIBLE);
        } else {
            views.setViewVisibility(rowIds.trendId, View.GONE);
        }
    }

    @Override
    public void updateViews(@NonNull final Context context, @NonNull final RemoteViews views, final boolean elementDivider) {
        // A row whose currency is empty is skipped, not hidden, so its views keep their previous
        // visibility and content.
        if (!TextUtils.isEmpty(data.getFirstCurrency())) {
            final String rate = formatRate(context, data.getFirstValue(), data.getFirstFormat());
            fillRateRow(context, views, firstRowIds, data.getFirstCurrency(), rate, data.getFirstTrend());
        }
        if (!TextUtils.isEmpty(data.getSecondCurrency())) {
            final String rate = formatRate(context, data.getSecondValue(), data.getSecondFormat());
            fillRateRow(context, views, secondRowIds, data.getSecondCurrency(), rate, data.getSecondTrend());
        }
        // The additional divider is shown only when elementDivider is false.
        views.setViewVisibility(R.id.yandex_bar_rates_additional_divider, elementDivider ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean isAvailable() {
        return hasFirstCurrency();
    }

    /**
     * Holds one row's view ids; index is stored but not read by this renderer.
     */
    public static class RatesViewIdsHolder {
        @IdRes
        public final int currencyId;
        @IdRes
        public final int valueId;
        @IdRes
        public final int trendId;
        public final int index;
        @IdRes
        public final int dividerId;

        public RatesViewIdsHolder(final int index,
                                  @IdRes final int currencyId,
                                  @IdRes final int valueId,
                                  @IdRes final int trendId,
                                  @IdRes final int dividerId) {
            this.currencyId = currencyId;
            this.valueId = valueId;
            this.trendId = trendId;
            this.index = index;
            this.dividerId = dividerId;
        }
    }
}
