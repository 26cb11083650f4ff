/*
 * NavigationManager that makes no lookups. A final query is answered at once with a null action so
 * the listener still gets a reply, while non-final queries and cancel are ignored.
 * NavigationManager.create picks it below KitKat.
 */
package ru.yandex.searchlib.navigation;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

/*package*/ class DisabledNavigationManager extends NavigationManager {

    @NonNull
    private final NavigationListener listener;

    /*package*/ DisabledNavigationManager(@NonNull final NavigationListener listener) {
        this.listener = listener;
    }

    @UiThread
    @Override
    public void cancel() {
        // do nothing
    }

    @Override
    @UiThread
    public void start(@NonNull Context context, @NonNull String query, boolean isFinal) {
        if (isFinal) {
            listener.onNavigationAction(query, null);
        }
    }
}
