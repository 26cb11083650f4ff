/*
 * Common base for navigation actions. It holds the query key the action was made for and a helper
 * that starts an activity, returning false instead of throwing when no target exists.
 */
package ru.yandex.searchlib.navigation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;

import ru.yandex.searchlib.util.Log;

abstract class BaseNavigationAction implements NavigationAction {

    private static final String TAG = "SearchLib:" + BaseNavigationAction.class.getSimpleName();

    @NonNull
    protected final String key;

    protected BaseNavigationAction(@NonNull final String key) {
        this.key = key;
    }

    /**
     * Returns true once startActivity returns. Only ActivityNotFoundException is caught and
     * logged; any other exception reaches the caller.
     */
    protected static boolean startActivitySafely(@NonNull final Context context, @NonNull final Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (final ActivityNotFoundException e) {
            Log.e(TAG, String.format("Navigation target for \"%s\" is not found!", intent), e);
        }
        return false;
    }

    @NonNull
    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        return String.format("NavigationAction{%s}", key);
    }
}
