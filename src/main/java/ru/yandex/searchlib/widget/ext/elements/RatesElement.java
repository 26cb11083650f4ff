/*
 * A widget element that shows one currency rate, USD when rateType is 0 and EUR otherwise, and
 * opens a rates deep link when tapped. bindViews wraps the informer data in a
 * BaseIndexedRatesInformerData adapter, or in placeholder data when there is none, and hands it to
 * a widget-specific RatesInformerViewRenderer. The adapter returns the chosen currency's values
 * only through the first-currency or second-currency accessors of RatesInformerData, and null or
 * NaN for the other side. This way the shared renderer sees only that one currency. rateType also
 * selects the layout, view id, colour, title, icon and element name.
 */
package ru.yandex.searchlib.widget.ext.elements;

import android.app.PendingIntent;
import android.content.Context;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.widget.RemoteViews;

import ru.yandex.searchlib.deeplinking.WidgetDeepLinkBuilder;
import ru.yandex.searchlib.informers.RatesInformerData;
import ru.yandex.searchlib.informers.RatesInformerViewRenderer;
import ru.yandex.searchlib.util.RemoteViewsUtils;
import ru.yandex.searchlib.widget.ext.R;

public class RatesElement implements WidgetElement {

    /**
     * May be null; bindViews then shows placeholder values instead of rates.
     */
    @Nullable
    private final RatesInformerData data;
    /**
     * forUsd passes 0 and forEur passes 1; every branch here treats any value other than 0 as EUR.
     */
    private final int rateType;

    @IdRes
    private int getViewId() {
        return rateType == 0 ? R.id.rates_widget_usd : R.id.rates_widget_eur;
    }

    @NonNull
    private PendingIntent createPendingIntent(@NonNull Context context, @NonNull RatesInformerData data) {
        final String name;
        final String url;
        // The currency's unit value becomes the ratesUrl parameter; when it is null, the link is
        // built without that parameter.
        if (rateType == 0) {
            url = data.getUnit();
            name = "rates/usd";
        } else {
            url = data.getSecondUnit();
            name = "rates/eur";
        }
        final WidgetDeepLinkBuilder builder = WidgetDeepLinkBuilder.create(name);
        if (url != null) {
            builder.addParam("ratesUrl", url);
        }
        return builder.buildPendingIntent(context, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Private, so instances come only from forUsd or forEur, which keeps rateType at 0 or 1.
     */
    private RatesElement(@Nullable final RatesInformerData data, int rateType) {
        this.data = data;
        this.rateType = rateType;
    }

    @NonNull
    public static RatesElement forUsd(@Nullable final RatesInformerData data) {
        return new RatesElement(data, 0);
    }

    @NonNull
    public static RatesElement forEur(@Nullable final RatesInformerData data) {
        return new RatesElement(data, 1);
    }

    @LayoutRes
    private int getLayoutId() {
        return rateType == 0 ? R.layout.searchlib_widget_rates_element_usd : R.layout.searchlib_widget_rates_element_eur;
    }

    @ColorInt
    @Override
    public int getBackgroundColor(@NonNull final Context context) {
        return rateType == 0 ?
                ContextCompat.getColor(context, R.color.searchlib_widget_preview_element_rates_usd_background) :
                ContextCompat.getColor(context, R.color.searchlib_widget_preview_element_rates_eur_background);
    }

    @Override
    public void bindViews(@NonNull final Context context, @NonNull RemoteViews views) {
        final BaseIndexedRatesInformerData rates;
        if (data != null) {
            // With no data, the placeholder fills the layout with dashes and NaN rather than
            // leaving it empty.
            rates = new IndexedRatesInformerData(data, rateType);
        } else {
            rates = new FakeIndexedRatesInformerData(rateType);
        }
        WidgetRatesInformerViewRenderer renderer = new WidgetRatesInformerViewRenderer(rates);
        renderer.updateViews(context, views, false);
        final int viewId = getViewId();
        // The adapter is passed instead of the raw data. getUnit or getSecondUnit then resolves to
        // the chosen currency's unit, and placeholder data yields a link without ratesUrl.
        PendingIntent pendingIntent = createPendingIntent(context, rates);
        RemoteViewsUtils.setOnClickPendingIntent(views, viewId, pendingIntent);
    }

    @NonNull
    @Override
    public String getName() {
        return rateType == 0 ? "RatesUSD" : "RatesEUR";
    }

    @NonNull
    @Override
    public String getTitle(@NonNull Context context) {
        return rateType == 0 ?
                context.getString(R.string.searchlib_widget_preferences_element_rates_usd_title) :
                context.getString(R.string.searchlib_widget_preferences_element_rates_eur_title);
    }

    @DrawableRes
    @Override
    public int getPreviewIcon() {
        return rateType == 0 ?
                R.drawable.searchlib_widget_rates_usd :
                R.drawable.searchlib_widget_rates_eur;
    }

    @NonNull
    @Override
    public RemoteViews createRemoteViews(@NonNull Context context) {
        return new RemoteViews(context.getPackageName(), getLayoutId());
    }

    @Override
    public int getDefaultWidth() {
        return -1;
    }

    /**
     * Fits the shared renderer to the widget. The currency icon and row layout follow the
     * adapter's currency, NaN rates are drawn as a dash, and it reports itself available no matter
     * what the data holds.
     */
    private static class WidgetRatesInformerViewRenderer extends RatesInformerViewRenderer {

        WidgetRatesInformerViewRenderer(@NonNull final BaseIndexedRatesInformerData data) {
            super(data);
        }

        @DrawableRes
        @Override
        protected int getCurrencyIconRes(@NonNull Context context, @NonNull String currency) {
            // The cast holds because the only constructor takes a BaseIndexedRatesInformerData.
            // The currency argument is ignored in favour of the adapter's own currency.
            return ((BaseIndexedRatesInformerData) data).isUsd() ?
                    R.drawable.searchlib_widget_rates_usd :
                    R.drawable.searchlib_widget_rates_eur;
        }

        @Override
        protected int getTrendIconRes(@Nullable String direction) {
            // A null direction gives resource id 0. UPWARD and DOWNWARD use the widget's own
            // arrows, and any other value falls back to the base renderer.
            if (direction == null) {
                return 0;
            }
            switch (direction) {
                case "UPWARD":
                    return R.drawable.searchlib_widget_rates_trend_up;
                case "DOWNWARD":
                    return R.drawable.searchlib_widget_rates_trend_down;
                default:
                    return super.getTrendIconRes(direction);
            }
        }

        @NonNull
        @Override
        protected String formatRate(@NonNull Context context, float rate, @Nullable String trend) {
            // A NaN rate, such as the placeholder returns, is shown as a dash instead of being
            // formatted.
            return Float.isNaN(rate) ? "—" : super.formatRate(context, rate, trend);
        }

        @Override
        protected void fillRateRow(@NonNull Context context,
                                   @NonNull RemoteViews views,
                                   @NonNull RatesViewIdsHolder ids,
                                   @NonNull String currency,
                                   @NonNull String rate,
                                   @Nullable String change) {
            final int layoutId;
            final int viewId;
            if (((BaseIndexedRatesInformerData) data).isUsd()) {
                layoutId = R.layout.searchlib_widget_rates_element_usd_text;
                viewId = R.id.rates_widget_usd_text;
            } else {
                layoutId = R.layout.searchlib_widget_rates_element_eur_text;
                viewId = R.id.rates_widget_eur_text;
            }

            // The container is cleared before the text layout is added, so repeated binds do not
            // stack rows. The base fill runs only after the new row layout is in place.
            views.removeAllViews(viewId);
            views.addView(viewId, new RemoteViews(context.getPackageName(), layoutId));
            super.fillRateRow(context, views, ids, currency, rate, change);
        }

        @Override
        public boolean isAvailable() {
            return true;
        }
    }

    /**
     * Reads the chosen currency from the real data: the first-currency getters for USD and the
     * second-currency getters for EUR.
     */
    private static class IndexedRatesInformerData extends BaseIndexedRatesInformerData {
        @NonNull
        private final RatesInformerData data;

        IndexedRatesInformerData(@NonNull final RatesInformerData data, final int rateType) {
            super(rateType);
            this.data = data;
        }

        @Override
        public float getValue() {
            return isUsd() ? data.getRate() : data.getSecondRate();
        }

        @Nullable
        @Override
        public String getText() {
            final String result = isUsd() ? data.getTitle() : data.getSecondTitle();
            // A missing title is shown as "-".
            return result == null ? "-" : result;
        }

        @Nullable
        @Override
        public String getChange2() {
            return isUsd() ? data.getChange() : data.getSecondChange();
        }

        @Nullable
        @Override
        public String getDirection2() {
            return isUsd() ? data.getDirection() : data.getSecondDirection();
        }

        @Nullable
        @Override
        public String getDate() {
            // Supplies the unit value, which the base class exposes as getUnit or getSecondUnit
            // and createPendingIntent uses as ratesUrl.
            return isUsd() ? data.getUnit() : data.getSecondUnit();
        }
    }

    /**
     * Placeholder values: a NaN rate, a dash as text, and no change, direction or unit.
     */
    private static class FakeIndexedRatesInformerData extends BaseIndexedRatesInformerData {
        FakeIndexedRatesInformerData(int rateType) {
            super(rateType);
        }

        @Override
        public float getValue() {
            return Float.NaN;
        }

        @Nullable
        @Override
        public String getText() {
            return "—";
        }

        @Nullable
        @Override
        public String getChange2() {
            return null;
        }

        @Nullable
        @Override
        public String getDirection2() {
            return null;
        }

        @Nullable
        @Override
        public String getDate() {
            return null;
        }
    }

    /**
     * Fits a single currency into the two-currency shape of RatesInformerData. For USD only the
     * first-currency getters return values and the second ones return null or NaN; for EUR it is
     * the reverse. For example, a EUR adapter returns NaN from getRate() and getValue() from
     * getSecondRate().
     */
    private static abstract class BaseIndexedRatesInformerData implements RatesInformerData {
        private final int rateType;

        protected BaseIndexedRatesInformerData(int rateType) {
            this.rateType = rateType;
        }

        @Nullable
        @Override
        public String getTitle() {
            return isUsd() ?
                    getText() : null;
        }

        @Nullable
        @Override
        public String getDirection() {
            return isUsd() ?
                    getDirection2() : null;
        }

        @Override
        public float getRate() {
            return isUsd() ?
                    getValue() : Float.NaN;
        }

        @Nullable
        @Override
        public String getChange() {
            return isUsd() ?
                    getChange2() : null;
        }

        @Nullable
        @Override
        public String getUnit() {
            return isUsd() ?
                    getDate() : null;
        }

        @Nullable
        @Override
        public String getSecondDirection() {
            return !isUsd() ?
                    getDirection2() : null;
        }

        @Nullable
        @Override
        public String getSecondTitle() {
            return !isUsd() ?
                    getText() : null;
        }

        @Override
        public float getSecondRate() {
            return !isUsd() ?
                    getValue() : Float.NaN;
        }

        @Nullable
        @Override
        public String getSecondChange() {
            return !isUsd() ?
                    getChange2() : null;
        }

        @Nullable
        @Override
        public String getSecondUnit() {
            return !isUsd() ?
                    getDate() : null;
        }

        /**
         * These abstract getters give the single currency's values. They are named getChange2 and
         * getDirection2 because getChange and getDirection are already the first-currency
         * accessors.
         */
        public abstract float getValue();

        @Nullable
        public abstract String getText();

        @Nullable
        public abstract String getChange2();

        @Nullable
        public abstract String getDirection2();

        @Nullable
        public abstract String getDate();

        @SuppressWarnings("WeakerAccess")
        boolean isUsd() {
            return rateType == 0;
        }
    }
}
