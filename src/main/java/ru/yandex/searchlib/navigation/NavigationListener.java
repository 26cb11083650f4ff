package ru.yandex.searchlib.navigation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;

public interface NavigationListener {
    /**
     * Receives the result of a final query. A null action means there is nothing to navigate to.
     */
    @UiThread
    void onNavigationAction(@NonNull String query, @Nullable NavigationAction action);
}
