/*
 * Delivers install requests by starting an activity in the launcher. The install target counts as
 * available when an activity resolves for its explicit class and action.
 */
package ru.yandex.searchlib.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import androidx.annotation.NonNull;

abstract class BaseAppWidgetInstallerByActivity extends BaseAppWidgetInstaller {

    @Override
    protected boolean sendIntent(@NonNull final Context context, @NonNull final Intent intent) {
        try {
            // NEW_TASK lets a non-activity context start the activity. NO_HISTORY and
            // EXCLUDE_FROM_RECENTS keep the launcher entry out of the back stack and the recents
            // list.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(intent);
            Log.d(TAG, String.format("%s was started with %s", intent.getComponent().flattenToString(), intent.getAction()));
            return true;
        } catch (final SecurityException ignored) {
            Log.d(TAG, String.format("%s was not started with %s", intent.getComponent().flattenToString(), intent.getAction()));
            return false;
        }
    }

    @Override
    protected boolean isComponentAvailable(@NonNull final Context context, @NonNull final String packageName, @NonNull final String className, @NonNull final String action) {
        final Intent intent = new Intent().setClassName(packageName, className).setAction(action);
        final ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
        Log.d(TAG, String.format("%s activity %s for %s", resolveInfo != null ? "Found" : "Was not found", intent.getComponent().flattenToString(), intent.getAction()));
        return resolveInfo != null;
    }
}
