/*
 * Gives the base rates renderer the rounded-corners look by replacing its text color and both
 * trend icons. The trend getters are final here, so the euro and dollar renderers built on this
 * class can pick only their currency icon, layout and container.
 */
package ru.yandex.searchlib.widget.ext.elements.rates;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.informers.main.RatesInformerData;
import ru.yandex.searchlib.widget.ext.R;

abstract class BaseWidgetRatesInformerViewRendererRoundedCornersDesign extends BaseWidgetRatesInformerViewRenderer {

    BaseWidgetRatesInformerViewRendererRoundedCornersDesign(@Nullable final RatesInformerData data,
                                                            @NonNull final String currency) {
        super(data, currency);
    }

    /**
     * Colour resource applied to the rate text in the rounded-corners layouts.
     */
    @Override
    protected int getTextColorRes() {
        return R.color.searchlib_widget_rounded_corners_design_informer_text;
    }

    @DrawableRes
    @Override
    final int getTrendUpIcon() {
        return R.drawable.searchlib_widget_rounded_corners_design_rates_trend_up;
    }

    @DrawableRes
    @Override
    final int getTrendDownIcon() {
        return R.drawable.searchlib_widget_rounded_corners_design_rates_trend_down;
    }
}
