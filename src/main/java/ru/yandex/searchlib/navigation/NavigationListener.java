/*
 * Callback for a final query's result on the UI thread; a null action means there is nothing to
 * navigate to.
 */
package ru.yandex.searchlib.navigation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

public interface NavigationListener {
    @UiThread
    void onNavigationAction(@NonNull String query, @Nullable NavigationAction action);
}
