/*
 * Delivers install requests as an explicit broadcast to the launcher's receiver. The target counts
 * as available when the package manager lists at least one receiver for that class and action.
 */
package ru.yandex.searchlib.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import androidx.annotation.NonNull;

import java.util.List;

abstract class BaseAppWidgetInstallerByBroadcastReceiver extends BaseAppWidgetInstaller {

    @Override
    protected boolean sendIntent(@NonNull final Context context, @NonNull final Intent intent) {
        try {
            // True means the broadcast was sent, not that the launcher placed the widget.
            // AppWidgetUtils may check widget ids afterwards for that.
            context.sendBroadcast(intent);
            Log.d(TAG, String.format("Broadcast %s was sent to %s", intent.getAction(), intent.getComponent().flattenToString()));
            return true;
        } catch (final SecurityException ignored) {
            Log.d(TAG, String.format("Broadcast %s was not sent to %s", intent.getAction(), intent.getComponent().flattenToString()));
            return false;
        }
    }

    @Override
    protected boolean isComponentAvailable(@NonNull final Context context, @NonNull final String packageName, @NonNull final String className, @NonNull final String action) {
        final Intent intent = new Intent().setClassName(packageName, className).setAction(action);
        final List<ResolveInfo> resolveInfoList = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        Log.d(TAG, String.format("Found %d receivers for %s in %s", resolveInfoList != null ? resolveInfoList.size() : 0, intent.getAction(), intent.getComponent().flattenToString()));
        // A null list is treated like an empty one.
        return resolveInfoList != null && !resolveInfoList.isEmpty();
    }
}
