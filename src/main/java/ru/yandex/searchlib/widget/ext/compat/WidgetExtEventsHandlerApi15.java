/*
 * Runs the base enable handling and then starts an intent with no action. The provider makes the
 * same canUseJobScheduler check that chose this subclass, and routes that intent to the
 * service-based starter.
 */
package ru.yandex.searchlib.widget.ext.compat;

import android.appwidget.AppWidgetProvider;
import android.content.Context;

import androidx.annotation.NonNull;

public class WidgetExtEventsHandlerApi15 extends WidgetExtEventsHandler {
    @Override
    public final void onWidgetEnabled(@NonNull final Context context,
                                      @NonNull final Class<? extends AppWidgetProvider> providerClass) {
        super.onWidgetEnabled(context, providerClass);
        // starts the widget service without a specific action
        WidgetActionStarterHelper.startActionByName(context, null);
    }
}
