/*
 * Euro rate element of the widget, with its preview and preference resources. The constructor
 * wraps the incoming data in WidgetRatesInformerData limited to "EUR", so the element sees only
 * the euro rate. create chooses between this class and its rounded-corners subclass. The nested
 * Renderer inflates the euro text layout into the textId container and draws only the euro rate.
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

public class RatesElementEur extends RatesElement {

    /**
     * Static so the rounded-corners subclass's renderer places its text in the same container id.
     */
    @IdRes
    static final int textId = R.id.rates_widget_eur_text;

    RatesElementEur(@Nullable final RatesInformerData data) {
        // Null data is wrapped as well; the wrapper then returns null for every rate.
        super(new WidgetRatesInformerData(data, "EUR"));
    }

    @NonNull
    public static RatesElement create(@Nullable final RatesInformerData data, final boolean roundedCornersDesign) {
        if (roundedCornersDesign) {
            return new RatesElementEurRoundedCornersDesign(data);
        } else {
            return new RatesElementEur(data);
        }
    }

    @Override
    @NonNull
    public String getId() {
        return "RatesEUR";
    }

    @Override
    @LayoutRes
    public int getLayoutRes() {
        return R.layout.searchlib_widget_rates_element_eur;
    }

    @Override
    @DrawableRes
    public int getIcon() {
        return R.drawable.searchlib_widget_rates_eur;
    }

    /**
     * Final, so both designs share the preview background, container and preference title.
     */
    @Override
    @ColorRes
    public final int getBackgroundColorRes() {
        return R.color.searchlib_widget_preview_element_rates_eur_background;
    }

    @Override
    @IdRes
    public final int getContainerId() {
        return R.id.rates_widget_eur;
    }

    @Override
    @StringRes
    public final int getTitleRes() {
        return R.string.searchlib_widget_preferences_element_rates_eur_title;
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
        return "rates_eur";
    }

    static class Renderer extends BaseWidgetRatesInformerViewRenderer {

        Renderer(@Nullable final RatesInformerData data) {
            // This code must equal the currency string bindRate receives for the euro rate; with
            // any other value bindRate returns before drawing anything.
            super(data, "EUR");
        }

        @DrawableRes
        @Override
        protected int getCurrencyIconRes(@NonNull final Context context, @NonNull final String currency) {
            // The currency argument is ignored, because this renderer only ever draws euro.
            return R.drawable.searchlib_widget_rates_eur;
        }

        @Override
        @LayoutRes
        final int getLayoutId() {
            return R.layout.searchlib_widget_rates_element_eur_text;
        }

        @Override
        @IdRes
        final int getTextContainerId() {
            return textId;
        }
    }
}
