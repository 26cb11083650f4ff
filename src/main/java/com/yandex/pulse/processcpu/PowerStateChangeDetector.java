/*
 * Watches battery broadcasts and tells an observer when the charging status changes or, while
 * charging, the plug source changes. register() subscribes to ACTION_BATTERY_CHANGED and reads the
 * sticky intent it returns. onReceive feeds each later broadcast through the same updateState
 * comparison against the stored powerState and plugType. A detected change is not reported inline;
 * it is posted as message 0 to a WeakHandler, whose callback calls the observer with the stored
 * values.
 */
package com.yandex.pulse.processcpu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Message;

import com.yandex.pulse.metrics.BroadcastReceiverUtils;
import com.yandex.pulse.metrics.WeakHandler;

class PowerStateChangeDetector extends BroadcastReceiver {

    interface Observer {
        void onPowerStateChanged(int newState, int plugType);
    }

    private final WeakHandler.Callback handlerCallback = msg -> onHandlerMessage(msg);
    private final WeakHandler handler = new WeakHandler(handlerCallback);

    /**
     * -1 means unknown: either nothing has been read yet or no status was recognized. plugType
     * also stays -1 when the device is not charging.
     */
    private int powerState = -1;
    private int plugType = -1;
    private final Observer observer;
    private final Context context;
    private final IntentFilter filter;

    private boolean registered;
    /**
     * When true, the state read during register() is stored but not reported, so only later
     * changes reach the observer.
     */
    private boolean skipInitialNotify;

    PowerStateChangeDetector(Context context, Observer observer, boolean skipInitialNotify) {
        this.context = context;
        this.observer = observer;
        this.skipInitialNotify = skipInitialNotify;

        filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
    }

    private void onHandlerMessage(Message msg) {
        if (msg.what == 0) {
            notifyObserver();
        }
    }

    // States: 0 discharging, 1 not charging, 2 charging, 3 full.
    // Plug types: 0 USB, 1 AC, 2 wireless.
    private boolean updateState(Intent intent) {
        int newState = -1;
        int newPlugType = -1;

        switch (intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                newState = 2;
                switch (intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)) {
                    case BatteryManager.BATTERY_PLUGGED_AC:
                        newPlugType = 1;
                        break;
                    case BatteryManager.BATTERY_PLUGGED_USB:
                        newPlugType = 0;
                        break;
                    case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                        newPlugType = 2;
                        break;
                    default:
                        newPlugType = -1;
                        break;
                }
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                newState = 0;
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                newState = 1;
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                newState = 3;
                break;
        }

        if (newState != powerState) {
            // An unrecognized status keeps the last powerState but clears plugType, and it is
            // never reported. For example, charging on AC (2, 1) becomes (2, -1).
            if (newState == -1) {
                plugType = -1;
                return false;
            }

            powerState = newState;
            plugType = newPlugType;
            return true;
        }

        // When the status is unchanged, only a known plug change while charging counts. For
        // example, USB (0) to AC (1) is reported once, and a repeated AC broadcast is not
        // reported.
        if (powerState == 2
                && newPlugType != plugType
                && newPlugType != -1) {
            plugType = newPlugType;
            return true;
        }

        return false;
    }

    private void notifyObserver() {
        if (!registered) {
            return;
        }
        observer.onPowerStateChanged(powerState, plugType);
    }

    int getPowerState() {
        return powerState;
    }

    void register() {
        if (registered) {
            return;
        }

        IntentFilter powerStateFilter = new IntentFilter();
        powerStateFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        powerStateFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);

        Intent stateIntent = BroadcastReceiverUtils.register(context, this, filter);

        // Set before the message is posted, so that notifyObserver's guard lets the initial report
        // through.
        registered = true;

        if (stateIntent != null && updateState(stateIntent)) {
            if (!skipInitialNotify) {
                handler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // ACTION_BATTERY_CHANGED also fires on level changes; updateState drops broadcasts that
        // leave status and plug unchanged.
        if (updateState(intent)) {
            handler.sendEmptyMessage(0);
        }
    }
}
