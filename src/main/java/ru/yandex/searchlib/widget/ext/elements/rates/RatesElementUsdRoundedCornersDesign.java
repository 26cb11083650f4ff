/*
 * Rounded-corners version of the dollar element. It replaces only the element layout and the
 * renderer. It keeps the id, icon, colors, container, title, informer name and the "USD"-only data
 * wrapping from RatesElementUsd. Its Renderer builds on the rounded-corners base, so it also gets
 * that design's text color and trend icons.
 */
package ru.yandex.searchlib.widget.ext.elements.rates;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.informers.InformerData;
import ru.yandex.searchlib.informers.InformerViewRenderer;
import ru.yandex.searchlib.informers.main.RatesInformerData;
import ru.yandex.searchlib.widget.ext.R;

class RatesElementUsdRoundedCornersDesign extends RatesElementUsd {

    RatesElementUsdRoundedCornersDesign(@Nullable final RatesInformerData data) {
        super(data);
    }

    @Override
    @LayoutRes
    public final int getLayoutRes() {
        return R.layout.searchlib_widget_rounded_corners_design_rates_element_usd;
    }

    /**
     * Final here, so no further subclass can change which renderer this design uses.
     */
    @NonNull
    @Override
    protected final InformerViewRenderer createRenderer(@NonNull final Context context, @Nullable final InformerData data) {
        return new Renderer((RatesInformerData) data);
    }

    static class Renderer extends BaseWidgetRatesInformerViewRendererRoundedCornersDesign {

        Renderer(@Nullable final RatesInformerData data) {
            // Same currency code as the plain dollar renderer; it must match the code in the rates
            // data, or nothing is drawn.
            super(data, "USD");
        }

        @DrawableRes
        @Override
        protected int getCurrencyIconRes(@NonNull final Context context, @NonNull final String currency) {
            return R.drawable.searchlib_widget_rounded_corners_design_rates_usd;
        }

        @Override
        @LayoutRes
        final int getLayoutId() {
            return R.layout.searchlib_widget_rounded_corners_design_rates_element_usd_text;
        }

        @Override
        @IdRes
        final int getTextContainerId() {
            // Reuses the inherited textId, so both designs place their text in the same container
            // id.
            return textId;
        }
    }
}
