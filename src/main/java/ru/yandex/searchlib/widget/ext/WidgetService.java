/*
 * Runs as a started service that keeps watchers alive while any widget exists. onStartCommand
 * hands each intent except the battery-check one to the WidgetActionHandler, and stops the service
 * once no widget ids remain. On the first start with widgets it creates the connectivity, screen
 * and battery watchers and subscribes itself to every widget informers provider. The state field
 * moves from NO to WORKING there, and from WORKING to FINISHED in onDestroy, which unregisters the
 * watchers and has the providers refresh. Connectivity changes come back through
 * onConnectivityChanged as an update-informers action.
 */
package ru.yandex.searchlib.widget.ext;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.informers.InformersProvider;
import ru.yandex.searchlib.util.ArrayUtils;
import ru.yandex.searchlib.util.Utils;
import ru.yandex.searchlib.widget.WidgetInformersProvider;
import ru.yandex.searchlib.widget.ext.compat.WidgetActionHandler;

public class WidgetService extends Service implements WidgetInformersProvider.OnChangedListener, ConnectivityWatcher.ConnectivityListener {

    /**
     * NO until the watchers are set up, WORKING while they are registered, FINISHED after
     * onDestroy; nothing sets NO again, so an instance sets up watchers at most once.
     */
    private static final int STATE_NO = 0;
    private static final int STATE_WORKING = 1;
    private static final int STATE_FINISHED = 2;

    /**
     * A start action that is never passed to the action handler; it only registers or unregisters
     * the battery watcher.
     */
    private static final String ACTION_CHECK_BATTERY_WATCHER = "ru.yandex.searchlib.widget.ext.WidgetService.action.CHECK_BATTERY_WATCHER";

    private ScreenWatcher screenWatcher;
    private BroadcastReceiverBatteryWatcher batteryWatcher;
    private ConnectivityWatcher connectivityWatcher;

    private WidgetActionHandler actionHandler;

    private int state = STATE_NO;

    @Override
    @Nullable
    public IBinder onBind(@Nullable Intent intent) {
        return null;
    }

    @Override
    public final void onConnectivityChanged() {
        actionHandler.handleAction(this, new Intent("ru.yandex.searchlib.widget.UPDATE_INFORMERS"), null);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Created here because onStartCommand and onConnectivityChanged both use it, and Android
        // calls onCreate before either of them.
        actionHandler = WidgetActionHandler.createForContext(this);
    }

    @Override
    public void onDestroy() {
        // Teardown runs only when onStartCommand set the watchers up; in any other state they are
        // null.
        if (state == STATE_WORKING) {
            state = STATE_FINISHED;

            screenWatcher.unregister(this);
            screenWatcher = null;

            batteryWatcher.unregister(this);
            batteryWatcher = null;

            ConnectivityWatcher.stopListening(this, connectivityWatcher);
            connectivityWatcher = null;

            for (InformersProvider informersProvider: SearchLibInternalCommon.getInformersProviders()) {
                if (informersProvider instanceof WidgetInformersProvider) {
                    ((WidgetInformersProvider) informersProvider).refreshElements(this);
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        SearchLibInternalCommon.logIntent("WidgetService", "onStartCommand", intent);

        super.onStartCommand(intent, flags, startId);

        String action = intent != null ? intent.getAction() : null;
        boolean isBatteryIntent = ACTION_CHECK_BATTERY_WATCHER.equals(action);

        // A null intent, as on a sticky restart, skips the handler and goes straight to the widget
        // check.
        if (intent != null && !isBatteryIntent) {
            actionHandler.handleAction(this, intent, null);
        }

        final int[] allWidgetIds = WidgetUtils.getAllWidgetIds(this);

        if (ArrayUtils.isEmptyInts(allWidgetIds)) {
            // No widgets left to serve
            stopSelf();
            // Not sticky, so the system does not restart a service that has no widgets to serve.
            return START_NOT_STICKY;
        }

        if (state == STATE_NO) {
            state = STATE_WORKING;

            connectivityWatcher = ConnectivityWatcher.create(this);

            screenWatcher = new ScreenWatcher();
            BroadcastReceiverBatteryWatcher batteryWatcher = new BroadcastReceiverBatteryWatcher();
            this.batteryWatcher = batteryWatcher;
            // Both watchers listen to the screen watcher, so they receive its events once it is
            // registered.
            screenWatcher.addListener(batteryWatcher);
            screenWatcher.addListener(connectivityWatcher);
            screenWatcher.register(this);

            for (InformersProvider informersProvider : SearchLibInternalCommon.getInformersProviders()) {
                if (informersProvider instanceof WidgetInformersProvider) {
                    ((WidgetInformersProvider) informersProvider).setOnChangedListener(this, this);
                }
            }
        }

        // Registers the battery watcher only while some widget shows a Battery element, using the
        // application context.
        if (ACTION_CHECK_BATTERY_WATCHER.equals(action)) {
            if (WidgetPreferences.hasElementInAnyWidget(this, allWidgetIds, "Battery")) {
                batteryWatcher.register(getApplicationContext());
            } else {
                batteryWatcher.unregister(getApplicationContext());
            }
        }

        // Sticky, so after being killed the system restarts the service with a null intent, which
        // reaches the widget check above.
        return START_STICKY;
    }
}
