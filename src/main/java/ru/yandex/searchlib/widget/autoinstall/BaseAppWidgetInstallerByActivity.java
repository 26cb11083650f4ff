/*
 * Sends a widget install request by starting an activity, and checks for an install target by
 * resolving that activity. Both methods are final, so installers built on this class, such as the
 * old Samsung one, only supply launcher names, actions and extras. startInstall adds launch flags,
 * starts the intent and reports whether the start call itself succeeded. hasReceiver builds an
 * explicit intent from a package, class and action and asks the package manager whether any
 * activity matches it.
 */
package ru.yandex.searchlib.widget.autoinstall;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.util.Log;

abstract class BaseAppWidgetInstallerByActivity extends BaseAppWidgetInstaller {
    @Override
    protected final boolean startInstall(@NonNull final Context context,
                                         @NonNull final Intent intent) {
        try {
            // NEW_TASK lets the activity start from a non-activity context, and the other two
            // flags keep the launcher screen out of the back stack and the recents list.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(intent);
            if (Log.isEnabled()) {
                final ComponentName componentName = intent.getComponent();
                Log.d("[SL:AppWidgetInstaller]", String.format("%s was started with %s",
                        componentName != null ? componentName.flattenToString() : null, intent.getAction()));
            }
            return true;
        } catch (SecurityException ignored) {
            // Only SecurityException is caught, so other start failures reach the caller.
            if (Log.isEnabled()) {
                final ComponentName componentName = intent.getComponent();
                Log.d("[SL:AppWidgetInstaller]", String.format("%s was not started with %s",
                        componentName != null ? componentName.flattenToString() : null, intent.getAction()));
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
        final ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
        if (Log.isEnabled()) {
            final ComponentName componentName = intent.getComponent();
            Log.d("[SL:AppWidgetInstaller]", String.format("%s activity %s for %s",
                    resolveInfo != null ? "Found" : "Was not found",
                    componentName != null ? componentName.flattenToString() : null, intent.getAction()));
        }
        return resolveInfo != null;
    }
}
