/*
 * Adds one step to WidgetActionHandler's handling of four widget actions: update options, update,
 * prefs changed and battery update. For these it first starts the CHECK_BATTERY_WATCHER action by
 * name. Every intent with a non-null action then goes on to the superclass handler with the
 * callback unchanged.
 */
package ru.yandex.searchlib.widget.ext.compat;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.util.Log;

public class WidgetActionHandlerApi15 extends WidgetActionHandler {
    protected WidgetActionHandlerApi15() {
        super("[SL:WidgetActionHandlerApi15]");
    }

    @Override
    public final boolean handleAction(@NonNull final Context context, @NonNull final Intent intent, @Nullable final Runnable callback) {
        final String action = intent.getAction();
        // A null action is logged and rejected with false before the superclass sees the intent.
        if (action == null) {
            Log.debug("[SL:WidgetActionHandlerApi15]", "null action");
            return false;
        }
        switch (action) {
            case "ru.yandex.searchlib.widget.APPWIDGET_UPDATE_OPTIONS":
            case "ru.yandex.searchlib.widget.APPWIDGET_UPDATE":
            case "ru.yandex.searchlib.widget.PREFS_CHANGED":
            case "ru.yandex.searchlib.widget.UPDATE_BATTERY":
                // Started through WidgetActionStarterHelper, so it runs through whichever starter
                // the provider chose, before the superclass handles the original intent.
                WidgetActionStarterHelper.startActionByName(context,
                        "ru.yandex.searchlib.widget.ext.WidgetService.action.CHECK_BATTERY_WATCHER");
                break;
            default:
                break;
        }
        return super.handleAction(context, intent, callback);
    }
}
