/*
 * Wraps receiver registration so that some platform failures don't crash callers: register returns
 * null instead of throwing IllegalArgumentException.
 */
package com.yandex.pulse.metrics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.DeadSystemException;

public class BroadcastReceiverUtils {
    public static Intent register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        try {
            return context.registerReceiver(receiver, filter);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
    public static void unregister(Context context, BroadcastReceiver receiver) {
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                context.unregisterReceiver(receiver);
            } catch (RuntimeException e) {
                // Only a failure caused by a dead system service is swallowed; any other runtime
                // error is rethrown unchanged.
                if (!(e.getCause() instanceof DeadSystemException)) {
                    throw e;
                }
            }
        } else {
            // DeadSystemException exists only from API 24, so older releases call straight
            // through.
            context.unregisterReceiver(receiver);
        }
    }
}
