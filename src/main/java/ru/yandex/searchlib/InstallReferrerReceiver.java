/*
 * Receives install-referrer broadcasts, logs each intent, and passes non-null intents to the
 * shared library code for handling.
 */
package ru.yandex.searchlib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;

public class InstallReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(@NonNull Context context, Intent intent) {
        SearchLibInternalCommon.logIntent("InstallReferrerReceiver", "onReceive", intent);
        // The intent is logged before this null check, so null intents are still logged.
        if (intent == null) {
            return;
        }

        SearchLibInternalCommon.onInstallReferrerReceived(intent);
    }
}
