// Stand-in for the startup identifier client, which can't be had here.
package com.yandex.android.startup.identifier.metricawrapper;

import android.os.Handler;
import android.os.Looper;

final class HandlerFactory {
    private static volatile Handler handler;

    private HandlerFactory() {
    }

    static Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
