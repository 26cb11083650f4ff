package ru.yandex.searchlib.navigation;

import android.content.Context;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

/**
 * Class for handling navigation requests.
 * Should be created via {@link #create(NavigationRetriever, NavigationActionProvider, NavigationListener)}
 */
public abstract class NavigationManager {

    protected NavigationManager() {
        // do nothing
    }

    /**
     * Discards pending sessions and cached results, including any final query still waiting.
     */
    @UiThread
    public abstract void cancel();

    /**
     * @param context android context, must be not null
     * @param query user query, must be not null
     */
    @UiThread
    public abstract void start(@NonNull Context context, @NonNull String query, boolean isFinal);

    /**
     * From KitKat on, navigation is active. Below it, nothing is fetched and final queries are
     * answered with a null action.
     */
    @NonNull
    public static NavigationManager create(@NonNull NavigationRetriever navigationRetriever,
                                           @NonNull NavigationActionProvider actionProvider,
                                           @NonNull NavigationListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return new ActiveNavigationManager(navigationRetriever, actionProvider, listener);
        }
        return new DisabledNavigationManager(listener);
    }
}
