/*
 * Completes the future when identifier data arrives, and wakes every thread waiting in get(). The
 * untimed get() returns code 2 "Timeout" data if it wakes without a result.
 */
package com.yandex.android.startup.identifier.metricawrapper;

import com.yandex.android.startup.identifier.StartupClientIdentifierData;
import com.yandex.android.startup.identifier.StartupClientIdentifierDataCallback;

class StartupClientIdentifiersFuture
        extends StartupClientDataFuture<StartupClientIdentifierData>
        implements StartupClientIdentifierDataCallback {

    @Override
    public void onResult(StartupClientIdentifierData data) {
        // done and result are set under the monitor before notifyAll, so woken waiters see both
        // values.
        synchronized (this) {
            done = true;
            result = data;
            notifyAll();
        }
    }

    @Override
    protected StartupClientIdentifierData createTimeoutResult() {
        return new StartupClientIdentifierDataImpl(2, "Timeout");
    }
}
