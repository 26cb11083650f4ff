/*
 * Sends a widget install request as a broadcast, and checks for an install target by querying
 * broadcast receivers for an explicit intent. Both methods are final, so subclasses such as the
 * Lenovo and newer Samsung installers only supply names, actions and extras. startInstall returns
 * true once sendBroadcast returns without a SecurityException. hasReceiver returns true when at
 * least one receiver matches the package, class and action.
 */
package ru.yandex.searchlib.widget.autoinstall;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Locale;

import ru.yandex.searchlib.util.Log;

abstract class BaseAppWidgetInstallerByBroadcastReceiver extends BaseAppWidgetInstaller {
    @Override
    protected final boolean startInstall(@NonNull final Context context,
                                         @NonNull final Intent intent) {
        try {
            // sendBroadcast does not wait for receivers, so true means only that the broadcast was
            // sent, not that a widget was added.
            context.sendBroadcast(intent);
            if (Log.isEnabled()) {
                final ComponentName componentName = intent.getComponent();
                Log.d("[SL:AppWidgetInstaller]", String.format("Broadcast %s was sent to %s",
                        intent.getAction(), componentName != null ? componentName.flattenToString() : null));
            }
            return true;
        } catch (SecurityException ignored) {
            if (Log.isEnabled()) {
                final ComponentName componentName = intent.getComponent();
                Log.d("[SL:AppWidgetInstaller]", String.format("Broadcast %s was not sent to %s", intent.getAction(),
                        componentName != null ? componentName.flattenToString() : null));
            }
        }
        return false;
    }

    @Override
    protected final boolean hasReceiver(@NonNull final Context context,
                                        @NonNull final String packageName,
                                        @NonNull final String className,
                                        @NonNull final String action) {
        final Intent intent = new Intent()
                .setClassName(packageName, className)
                .setAction(action);
        final List<ResolveInfo> resolveInfo = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        if (Log.isEnabled()) {
            final ComponentName componentName = intent.getComponent();
            // Locale.US keeps the logged count in ASCII digits whatever the device locale.
            Log.d("[SL:AppWidgetInstaller]", String.format(Locale.US, "Found %d receivers for %s in %s",
                    resolveInfo != null ? resolveInfo.size() : 0, intent.getAction(),
                    componentName != null ? componentName.flattenToString() : null));
        }
        // A null result and an empty list both mean there is no matching receiver.
        return resolveInfo != null && !resolveInfo.isEmpty();
    }
}
