package ru.yandex.searchlib.widget.autoinstall;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Listener that will get notification about widget install result.
 */
public interface AppWidgetInstallListener {

    /**
     * Code which indicates success.
     */
    int SUCCESS = 0;

    /**
     * Code which indicates widget is already installed.
     */
    int ALREADY_INSTALLED = 1;

    /**
     * Code which indicates that default launcher is not supported for auto install.
     */
    int DEFAULT_LAUNCHER_NOT_SUPPORTED = 2;

    /**
     * Code which indicates failure during install process.
     */
    int INSTALL_FAILED = 3;

    /**
     * Code which indicates user consent required to finish widget install.
     */
    int CONSENT_REQUIRED = 4;

    /**
     * Notifies listener about widget auto install result.
     * Be prepared, that it may be called on any thread.
     *
     * @param packageName package name of app that provides widget
     * @param className widget class name
     * @param resultCode provides additional information about result
     * @param ids widget ids, if any
     * @param enabled true if widget was enabled, otherwise the widget may require additional user
     *                actions
     */
    void onInstallResult(@NonNull final String packageName,
                         @NonNull final String className,
                         final int resultCode, @Nullable final int[] ids, final boolean enabled);
}
