/*
 * Common AppWidgetProvider logic that turns system widget callbacks into calls on a
 * WidgetExtEventsHandler, which each provider instance creates on first use. On update, widgets
 * whose preferences are not yet initialized first get the enabled element groups from their
 * provider's default config. Only then is the handler told the widgets were restored and the
 * framework dispatch runs. Enabling also asks the clid manager for the clid of this widget's entry
 * point. onReceive drops null intents and empty actions and re-reports the widget ids after a
 * package replace. Every other action goes to the framework, and any exception from it is logged
 * rather than thrown.
 */
package ru.yandex.searchlib.widget.ext;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.common.clid.AppEntryPoint;
import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.util.CollectionUtils;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.widget.WidgetInfoProvider;
import ru.yandex.searchlib.widget.ext.compat.WidgetExtEventsHandler;

/**
 * Common implementation for all widgets.
 * Derived classes must be registered in the AndroidManifest.xml .
 */
abstract class BaseWidgetExt extends AppWidgetProvider {

    /**
     * Stays null until getEventsHandler first runs on this instance; each of the callbacks below
     * goes through that getter rather than reading the field.
     */
    @Nullable
    private WidgetExtEventsHandler eventsHandler;

    @NonNull
    protected abstract String getTag();

    @NonNull
    protected abstract int[] getWidgetIds(@NonNull final Context context);

    /**
     * Works only on the ids that onUpdate found uninitialized, one widget at a time.
     */
    private void initPreferencesForWidgets(@NonNull final Context context,
                                           @NonNull final WidgetInfoProvider widgetProvider,
                                           @NonNull final List<Integer> widgetIds) {
        for (final Integer widgetId : widgetIds) {
            initPreferences(context, widgetProvider, widgetId);
        }
    }

    /**
     * Lazily creates the handler with the context passed in on the first call; later calls return
     * the same object and ignore their context.
     */
    @NonNull
    protected WidgetExtEventsHandler getEventsHandler(@NonNull final Context context) {
        if (eventsHandler == null) {
            eventsHandler = WidgetExtEventsHandler.create(context);
        }

        return eventsHandler;
    }

    /**
     * Reports every id from the subclass's getWidgetIds as updated; subclasses that override must
     * call this.
     */
    @CallSuper
    protected void refreshWidgetState(@NonNull final Context context) {
        getEventsHandler(context).onWidgetsUpdated(context, getWidgetIds(context));
    }

    /**
     * Providers that are not WidgetExtInfoProvider are skipped, leaving that widget's preferences
     * unset. Otherwise group i of the default config is stored under index i, so a config with
     * three groups writes indices 0, 1 and 2 for the widget.
     */
    protected void initPreferences(@NonNull final Context context,
                                   @NonNull final WidgetInfoProvider widgetProvider,
                                   final int appWidgetId) {
        if (!(widgetProvider instanceof WidgetExtInfoProvider)) {
            return;
        }

        final List<List<String>> allElements =
                ((WidgetExtInfoProvider) widgetProvider).getDefaultConfig().getElementGroups();

        for (int i = 0; i < allElements.size(); i++) {
            WidgetPreferences.setEnabledElements(context, allElements.get(i), i, appWidgetId);
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(final Context context,
                                             final AppWidgetManager appWidgetManager,
                                             final int appWidgetId,
                                             final Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);

        // The returned handler is unused; the call only makes sure WidgetExtEventsHandler.create
        // has run before the static options update is sent.
        getEventsHandler(context);
        WidgetExtEventsHandler.sendOptionsUpdate(context, appWidgetId, newOptions);
    }

    @Override
    public void onDeleted(final Context context, final int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        getEventsHandler(context).onWidgetsDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(final Context context) {
        super.onDisabled(context);
        getEventsHandler(context).onWidgetDisabled(context, getClass());
    }

    @Override
    public void onEnabled(final Context context) {
        super.onEnabled(context);
        getEventsHandler(context).onWidgetEnabled(context, getClass());
        // The clid lookup result is discarded, and an InterruptedException from it is swallowed,
        // so enabling a widget never fails because of it.
        try {
            final AppEntryPoint entryPoint = AppEntryPoint.forWidget(WidgetUtils
                    .findProviderByClassName(getClass().getName())
                    .getWidgetProviderClass()
                    .getCanonicalName(), 0);
            SearchLibInternalCommon.getClidManager().getClidForEntryPoint(entryPoint);
        }
        catch (InterruptedException ignored){}
    }

    @CallSuper
    @Override
    public void onReceive(@NonNull final Context context, @Nullable final Intent intent) {
        // Null intents and empty actions return without reaching the framework dispatch.
        if (intent == null) {
            return;
        }

        final String action = intent.getAction();

        Log.debug(getTag(), "onReceive: " + action);

        if (TextUtils.isEmpty(action)) {
            return;
        }

        switch (action) {
             case Intent.ACTION_MY_PACKAGE_REPLACED:
                // To reinitialize widgets after update
                refreshWidgetState(context);
                break;

            default:
                // Standard widget actions such as update, delete, enable and options change reach
                // the callbacks in this class through here.
                try {
                    super.onReceive(context, intent);
                } catch (final Exception e) {
                    Log.error(getTag(), "Error while process action " + action, e);
                }
        }
    }

    @Override
    public void onUpdate(@NonNull final Context context,
                         @NonNull final AppWidgetManager appWidgetManager,
                         @NonNull final int[] appWidgetIds) {
        // The list is allocated only when the first uninitialized widget turns up, so a normal
        // update with all widgets initialized allocates nothing.
        List<Integer> idsToInit = null;

        for (final int widgetId : appWidgetIds) {
            if (!WidgetPreferences.isInitialized(context, widgetId)) {
                if (idsToInit == null) {
                    idsToInit = new ArrayList<>();
                }

                idsToInit.add(widgetId);
            }
        }

        if (!CollectionUtils.isNullOrEmpty(idsToInit)) {
            initPreferencesForWidgets(context,
                    WidgetUtils.findProviderByClassName(getClass().getCanonicalName()),
                    idsToInit);
        }

        // All ids are reported as restored, not just the newly initialized ones, and this happens
        // after their preferences are written.
        getEventsHandler(context).onWidgetsRestored(context, appWidgetIds);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
