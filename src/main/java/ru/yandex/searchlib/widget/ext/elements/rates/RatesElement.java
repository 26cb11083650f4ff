/*
 * Base for the widget's currency-rate elements that supplies the tap action. Each subclass gives
 * only an informer name. createClickIntent turns that name and the widget id into a deep link,
 * adds the rates link for the data and wraps the result in a PendingIntent.
 */
package ru.yandex.searchlib.widget.ext.elements.rates;

import android.app.PendingIntent;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.deeplinking.DefaultMainInformerDeepLinkBuilder;
import ru.yandex.searchlib.deeplinking.WidgetDeepLinkBuilder;
import ru.yandex.searchlib.informers.InformerData;
import ru.yandex.searchlib.informers.main.RatesInformerData;
import ru.yandex.searchlib.widget.ext.elements.BaseInformerWidgetElement;

public abstract class RatesElement extends BaseInformerWidgetElement {

    RatesElement(@Nullable final RatesInformerData data) {
        super(data);
    }

    @Override
    @NonNull
    public final PendingIntent createClickIntent(@NonNull final Context context,
                                                 @Nullable final InformerData data,
                                                 final int appWidgetId) {
        // A null passes this cast unchanged. Data of any other InformerData type would throw
        // ClassCastException.
        final RatesInformerData ratesInformerData = (RatesInformerData) data;
        final String informerName = getInformerName();
        // Keying the link by informer name and widget id ties a tap to this element of this widget
        // instance.
        final WidgetDeepLinkBuilder deepLinkBuilder = WidgetDeepLinkBuilder.forInformer(informerName, appWidgetId);
        return new DefaultMainInformerDeepLinkBuilder()
                .addRatesLink(deepLinkBuilder, ratesInformerData, informerName)
                .createPendingIntent(context, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @NonNull
    abstract String getInformerName();
}
