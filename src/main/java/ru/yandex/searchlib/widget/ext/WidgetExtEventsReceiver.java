/*
 * Receives searchlib informer and widget broadcasts and forwards each known action, with the
 * context, to a static WidgetExtEventsHandler method. A handler instance is created on the first
 * handled action and kept on the receiver, but the forwarding calls are static. For an update
 * request, goAsync keeps the broadcast open until the handler runs the listener it is given.
 */
package ru.yandex.searchlib.widget.ext;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.widget.ext.compat.WidgetExtEventsHandler;

public class WidgetExtEventsReceiver extends BroadcastReceiver {

    @Nullable
    private WidgetExtEventsHandler eventsHandler;

    /**
     * Creates the handler on first use and reuses it for the life of this receiver object.
     */
    @NonNull
    private WidgetExtEventsHandler getHandler(@NonNull Context context) {
        if (eventsHandler == null) {
            eventsHandler = WidgetExtEventsHandler.create(context);
        }
        return eventsHandler;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        SearchLibInternalCommon.logIntent("WidgetExtEventsReceiver", "onReceive", intent);
        // A null intent, or one with no action, is ignored after logging.
        if (intent == null) {
            return;
        }
        final String action = intent.getAction();
        Log.debug("[SL:WidgetExtEventsReceiver]", "onReceive: " + action);
        if (action == null) {
            return;
        }
        switch (action) {
            case "ru.yandex.searchlib.informers.INFORMERS_UPDATED":
                // Runs before each static call, so WidgetExtEventsHandler.create has run for this
                // receiver before its first forwarded action.
                getHandler(context);
                WidgetExtEventsHandler.updateInformers(context);
                break;
            case "ru.yandex.searchlib.informers.INFORMERS_UPDATE_STARTED":
                getHandler(context);
                WidgetExtEventsHandler.informersUpdateStarted(context);
                break;
            case "ru.yandex.searchlib.informers.INFORMERS_UPDATE_CANCELLED":
                getHandler(context);
                WidgetExtEventsHandler.cancelInformersUpdate(context);
                break;
            case "ru.yandex.searchlib.widget.UPDATE_BATTERY":
                getHandler(context);
                WidgetExtEventsHandler.updateBattery(context);
                break;
            case "ru.yandex.searchlib.widget.REQUEST_UPDATE_INFORMERS":
                getHandler(context);
                // goAsync keeps the broadcast pending after onReceive returns, and it ends only
                // when the handler runs OnHandleFinishListener. PendingResult.finish must be
                // called once, so the handler should run it exactly once. The widget id is read
                // from the intent by WidgetIntentHelper.
                WidgetExtEventsHandler.requestUpdate(context, WidgetIntentHelper.getAppWidgetId(intent),
                        new OnHandleFinishListener(goAsync()));
                break;
            case "ru.yandex.searchlib.widget.UPDATE_STANDBY_BUCKET":
                getHandler(context);
                WidgetExtEventsHandler.startDeepLink(context);
                break;
            // Other actions are ignored and create no handler.
            default:
                break;
        }
    }

    /**
     * Ends a broadcast held open by goAsync when it runs; it is marked to run on a worker thread.
     */
    static class OnHandleFinishListener implements Runnable {

        @NonNull
        private BroadcastReceiver.PendingResult pendingResult;

        public OnHandleFinishListener(@NonNull BroadcastReceiver.PendingResult pendingResult) {
            this.pendingResult = pendingResult;
        }

        @WorkerThread
        @Override
        public void run() {
            pendingResult.finish();
        }
    }

}
