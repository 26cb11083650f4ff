package ru.yandex.common.clid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.util.Log;

/**
 * Answers the CLIDABLE broadcast that apps sharing clids send one another. A plain broadcast asks
 * the receiving app to look for new clid providers and fetch their clids; a sync broadcast asks it
 * only to recount the clids it already holds.
 */
public class ClidBroadcastReceiver extends BroadcastReceiver {

    static final String ACTION_CLIDABLE = "ru.yandex.common.clid.intent.CLIDABLE";
    static final String EXTRA_APPLICATION = "application";
    static final String EXTRA_SYNC = "sync";

    public static void sendClidBroadcast(@NonNull final Context context) {
        context.sendBroadcast(createIntent(context, false));
    }

    public static void sendClidSync(@NonNull final Context context) {
        context.sendBroadcast(createIntent(context, true));
    }

    @NonNull
    private static Intent createIntent(@NonNull final Context context, final boolean sync) {
        return new Intent(ACTION_CLIDABLE)
                .putExtra(EXTRA_APPLICATION, context.getPackageName())
                .putExtra(EXTRA_SYNC, sync)
                .addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        SearchLibInternalCommon.logIntent("ClidBroadcastReceiver", "onReceive", intent);
        if (intent == null || !ACTION_CLIDABLE.equals(intent.getAction())) {
            return;
        }
        final String sender = intent.getStringExtra(EXTRA_APPLICATION);
        if (context.getPackageName().equals(sender)) {
            return;
        }
        Log.d("[SL:ClidBroadcastReceiver]", context.getPackageName() + " clid broadcast from " + sender);
        if (intent.getBooleanExtra(EXTRA_SYNC, false)) {
            SearchLibInternalCommon.getClidManager().updateClidsAsync();
        } else {
            ClidService.startUpdate(context);
        }
    }
}
