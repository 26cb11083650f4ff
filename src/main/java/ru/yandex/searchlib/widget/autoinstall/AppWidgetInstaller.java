package ru.yandex.searchlib.widget.autoinstall;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * This class implements advanced widget install that may include
 * features like:
 * <ol>
 * <li>Set widget position on certain screen</li>
 * <li>Resize widget on certain size</li>
 * <li>Reduce number of user actions to install widget</li>
 * </ol>
 * Note that not all these features may be supported on some devices.
 */
public interface AppWidgetInstaller {

    /**
     * Request to install widget on default launcher.
     *
     * @param context app context
     * @param packageName package name of app that provides widget
     * @param className widget class name (full form)
     * @param screenNum preferred screen number to hold the widget, -1 means any
     * @param cellX preferred left cell number, -1 means any
     * @param cellY preferred top cell number, -1 means any
     * @param spanX preferred span in cells, from left, 0 means any
     * @param spanY preferred span in cells, from top, 0 means any
     * @param width preferred width in pixels, 0 means any
     * @param height preferred height in pixels, 0 means any
     * @return true if install request was sent successfully, false otherwise
     */
    boolean requestInstall(@NonNull final Context context,
                           @NonNull final String packageName,
                           @NonNull final String className,
                           final int screenNum, final int cellX, final int cellY,
                           final int spanX, final int spanY, final int width, final int height);
}
