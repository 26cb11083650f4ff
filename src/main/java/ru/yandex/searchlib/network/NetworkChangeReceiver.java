/*
 * Broadcast receiver whose onReceive passes its tag, callback name and intent to
 * SearchLibInternalCommon.a, then passes NetworkUtil.a's result for the context to another
 * SearchLibInternalCommon.a call.
 */
package ru.yandex.searchlib.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.util.NetworkUtil;

public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(@NonNull final Context context, final Intent intent) {
        SearchLibInternalCommon.a("NetworkChangeReceiver", "onReceive", intent);
        SearchLibInternalCommon.a(NetworkUtil.a(context));
    }
}
