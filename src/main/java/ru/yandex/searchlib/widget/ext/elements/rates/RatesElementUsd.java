/*
 * Dollar rate element of the widget, with its preview and preference resources. The constructor
 * wraps the incoming data in WidgetRatesInformerData limited to "USD", so the element sees only
 * the dollar rate. create chooses between this class and its rounded-corners subclass. The nested
 * Renderer inflates the dollar text layout into the textId container and draws only the dollar
 * rate.
 */
package ru.yandex.searchlib.widget.ext.elements.rates;

import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import ru.yandex.searchlib.informers.InformerData;
import ru.yandex.searchlib.informers.InformerViewRenderer;
import ru.yandex.searchlib.informers.main.RatesInformerData;
import ru.yandex.searchlib.widget.ext.R;

public class RatesElementUsd extends RatesElement {

    /**
     * Static so the rounded-corners subclass's renderer places its text in the same container id.
     */
    @IdRes
    static final int textId = R.id.rates_widget_usd_text;

    RatesElementUsd(@Nullable final RatesInformerData data) {
        // Null data is wrapped as well; the wrapper then returns null for every rate.
        super(new WidgetRatesInformerData(data, "USD"));
    }

    @NonNull
    public static RatesElement create(@Nullable final RatesInformerData data, final boolean roundedCornersDesign) {
        if (roundedCornersDesign) {
            return new RatesElementUsdRoundedCornersDesign(data);
        } else {
            return new RatesElementUsd(data);
        }
    }

    @Override
    @NonNull
    public String getId() {
        return "RatesUSD";
    }

    @Override
    @LayoutRes
    public int getLayoutRes() {
        return R.layout.searchlib_widget_rates_element_usd;
    }

    @Override
    @DrawableRes
    public int getIcon() {
        return R.drawable.searchlib_widget_rates_usd;
    }

    /**
     * Final, so both designs share the preview background, container and preference title.
     */
    @Override
    @ColorRes
    public final int getBackgroundColorRes() {
        return R.color.searchlib_widget_preview_element_rates_usd_background;
    }

    @Override
    @IdRes
    public final int getContainerId() {
        return R.id.rates_widget_usd;
    }

    @Override
    @StringRes
    public final int getTitleRes() {
        return R.string.searchlib_widget_preferences_element_rates_usd_title;
    }

    @NonNull
    @Override
    protected InformerViewRenderer createRenderer(@NonNull final Context context, @Nullable final InformerData data) {
        // The data is cast before use, so it must be RatesInformerData or null.
        return new Renderer((RatesInformerData) data);
    }

    @Override
    @NonNull
    final String getInformerName() {
        // Becomes part of the deep link built in RatesElement.createClickIntent.
        return "rates_usd";
    }

    static class Renderer extends BaseWidgetRatesInformerViewRenderer {

        Renderer(@Nullable final RatesInformerData data) {
            // This code must equal the currency string bindRate receives for the dollar rate; with
            // any other value bindRate returns before drawing anything.
            super(data, "USD");
        }

        @DrawableRes
        @Override
        protected int getCurrencyIconRes(@NonNull final Context context, @NonNull final String currency) {
            // The currency argument is ignored, because this renderer only ever draws the dollar.
            return R.drawable.searchlib_widget_rates_usd;
        }

        @Override
        @LayoutRes
        final int getLayoutId() {
            return R.layout.searchlib_widget_rates_element_usd_text;
        }

        @Override
        @IdRes
        final int getTextContainerId() {
            return textId;
        }
    }
}
