package ru.yandex.searchlib.widget.ext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.util.ApplicationUtils;

/**
 * Base abstract class for all widgets.
 * The difference from the base class is the ability to fully resize them.
 */
public abstract class BaseResizableWidgetExt extends BaseWidgetExt {

    @NonNull
    @Override
    protected int[] getWidgetIds(@NonNull final Context context) {
        // Only ids of this concrete provider class.
        return WidgetUtils.getWidgetIdsForClass(context, getClass());
    }

    @Override
    protected void refreshWidgetState(@NonNull final Context context) {
        super.refreshWidgetState(context);
        // The receiver's enabled state follows widgets of every provider class, not just this one.
        final boolean hasWidget = WidgetUtils.getAllWidgetIds(context).length > 0;
        ApplicationUtils.setComponentEnabled(context, WidgetExtEventsReceiver.class, hasWidget);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onDisabled(final Context context) {
        super.onDisabled(context);
        final boolean hasWidget = WidgetUtils.getAllWidgetIds(context).length > 0;
        // onDisabled means the last widget of this class is gone, but widgets of other classes may
        // still need the receiver.
        if (!hasWidget) {
            // Disable broadcast receiver for widgets if there are no widgets at all
            ApplicationUtils.setComponentEnabled(context, WidgetExtEventsReceiver.class, false);
        }
        // The provider is notified after the receiver state is settled.
        WidgetUtils.findProviderByClassName(getClass().getName()).onDisabled();
    }

    @Override
    public void onEnabled(final Context context) {
        super.onEnabled(context);
        // Enable broadcast receiver for widgets when the first widget is created
        ApplicationUtils.setComponentEnabled(context, WidgetExtEventsReceiver.class, true);

        WidgetUtils.findProviderByClassName(getClass().getName()).refresh();
    }

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(@NonNull Context context, @Nullable Intent intent){
        // Logged before super, which ignores null intents and empty actions.
        SearchLibInternalCommon.logIntent(getClass().getCanonicalName(), "onReceive", intent);
        super.onReceive(context, intent);
    }
}
