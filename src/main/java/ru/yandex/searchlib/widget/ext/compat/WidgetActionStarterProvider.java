/*
 * Lazily creates one process-wide WidgetActionStarter. It picks a job-scheduler starter when
 * Utils.canUseJobScheduler is true and a service-based starter otherwise. The job-scheduler
 * starter sorts actions in three ways: a few go straight to WidgetActionHandler, informer updates
 * are handled at once or scheduled depending on the widget features config, and every other action
 * becomes a WidgetJobService job. The service-based starter sends every intent to WidgetService.
 * Both starters run their base cancelAll before stopping their own work.
 */
package ru.yandex.searchlib.widget.ext.compat;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.util.Utils;
import ru.yandex.searchlib.widget.ext.WidgetJobService;
import ru.yandex.searchlib.widget.ext.WidgetPreferences;
import ru.yandex.searchlib.widget.ext.WidgetService;

@SuppressLint("LongLogTag")
public class WidgetActionStarterProvider {
    private static final Object lock = new Object();
    /**
     * Volatile so that the unsynchronized first check in getInstance sees a fully built starter
     * that another thread published.
     */
    private static volatile WidgetActionStarter instance;

    @NonNull
    public static WidgetActionStarter getInstance(@NonNull final Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    // Decided once, using the first context passed. Later calls get the same
                    // starter whatever context they bring.
                    if (Utils.canUseJobScheduler(context)) {
                        instance = new WidgetActionStarterApi21();
                    } else {
                        instance = new WidgetActionStarterApi15();
                    }
                }
            }
        }

        return instance;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    static class WidgetActionStarterApi21 extends BaseWidgetActionStarter {
        WidgetActionStarterApi21() {
            super("[SL:WidgetActionStarterApi21]");
        }

        /**
         * The callback runs right after scheduleStartJob returns, on the calling thread.
         */
        private static void startJobService(@NonNull final Context context,
                                            @NonNull final Intent intent,
                                            @Nullable final Runnable callback) {
            WidgetJobService.scheduleStartJob(context, intent);
            if (callback != null) {
                callback.run();
            }
        }

        @Override
        public final void startIntentWithCallback(@NonNull final Context context,
                                                  @NonNull final Intent intent,
                                                  @Nullable final Runnable callback) {
            final String action = intent.getAction();
            // Intents without an action are dropped silently: no job is scheduled, no handler is
            // called and the callback never runs.
            if (action == null) {
                return;
            }

            final String actionName = intent.getAction();
            switch (actionName) {
                // May first start a dummy deep link on standby-restricted devices, then continues
                // to the shared informer-update path after the switch.
                case "ru.yandex.searchlib.widget.REQUEST_UPDATE_INFORMERS":
                    WidgetActionStarterHelper.startDeepLink(context);
                    break;
                case "ru.yandex.searchlib.widget.UPDATE_SPECIFIC_INFORMERS":
                case "ru.yandex.searchlib.widget.UPDATE_INFORMERS":
                    break;
                // These three are handled on the calling thread by the handler built for this
                // context, with the callback passed along, and never become jobs.
                case "ru.yandex.searchlib.widget.APPWIDGET_UPDATE":
                case "ru.yandex.searchlib.widget.CANCEL_INFORMERS_UPDATE":
                case "ru.yandex.searchlib.widget.APPWIDGET_UPDATE_OPTIONS":
                    WidgetActionHandler.createForContext(context).handleAction(context, intent, callback);
                    return;
                default:
                    // every other action is delegated to the job service
                    startJobService(context, intent, callback);
                    return;
            }

            // informer update requests are handled directly or by the job service, depending on config
            if ("ru.yandex.searchlib.widget.UPDATE_INFORMERS".equals(action)) {
                // Only a plain UPDATE_INFORMERS records the current time as the last successful
                // update. REQUEST_UPDATE_INFORMERS and UPDATE_SPECIFIC_INFORMERS skip this step.
                WidgetPreferences.setSuccessfulUpdateCompletedTime(context, System.currentTimeMillis());
            }
            // Example: UPDATE_INFORMERS with shouldHandleUpdatesDirectly true stamps the time and
            // runs the handler now. With false, it stamps the time and schedules a job instead.
            if (SearchLibInternalCommon.getWidgetFeaturesConfig().shouldHandleUpdatesDirectly()) {
                WidgetActionHandler.createForContext(context).handleAction(context, intent, callback);
                return;
            }
            startJobService(context, intent, callback);
        }

        @Override
        @CallSuper
        public final void cancelAll(@NonNull final Context context) {
            super.cancelAll(context);

            WidgetJobService.cancelAll(context);

            // UPDATE_STANDBY_BUCKET is not a special case in startIntentWithCallback, so after the
            // jobs are cancelled it is scheduled again as a fresh job.
            startIntent(context, new Intent("ru.yandex.searchlib.widget.UPDATE_STANDBY_BUCKET"));
        }
    }

    static class WidgetActionStarterApi15 extends BaseWidgetActionStarter {
        WidgetActionStarterApi15() {
            super("[SL:WidgetActionStarterApi21]");
        }

        @Override
        public final void startIntentWithCallback(@NonNull final Context context,
                                                  @NonNull final Intent intent,
                                                  @Nullable final Runnable callback) {
            // Exceptions from startService, or from the callback, are caught and reported through
            // the metrica logger. If startService throws, the callback does not run.
            try {
                context.startService(createComponentIntent(context, intent, WidgetService.class));
                if (callback != null) {
                    callback.run();
                }
            } catch (Exception e) {
                SearchLibInternalCommon.getMetricaLogger()
                        .reportError("Exception in start in WidgetActionStarterApi15", e);
            }
        }

        @Override
        @CallSuper
        public final void cancelAll(@NonNull final Context context) {
            super.cancelAll(context);

            // Stops WidgetService by an explicit component intent, after the base cancel has run.
            context.stopService(new Intent(context, WidgetService.class));
        }
    }
}
