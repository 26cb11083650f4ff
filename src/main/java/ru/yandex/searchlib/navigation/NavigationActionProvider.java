package ru.yandex.searchlib.navigation;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Provides {@link NavigationAction}
 * by given {@link NavigationResponse} and {@link Context}
 */
public interface NavigationActionProvider {

    /**
     * @param context android context
     * @param response backend response, must be not null
     * @return {@link NavigationAction}, or null.
     */
    @Nullable
    NavigationAction provide(@NonNull Context context, @NonNull NavigationResponse response);
}
