/*
 * Contract that AppWidgetUtils uses to pick and drive a launcher-specific widget installer.
 * isSupported gates selection, and getCapabilities says which placement values apply.
 */
package ru.yandex.searchlib.util;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface AppWidgetInstaller {

    @NonNull
    AppWidgetInstallerCapabilities getCapabilities();

    boolean isSupported(@NonNull Context context);

    boolean install(@NonNull Context context, @NonNull String packageName, @NonNull String className, int screen, int cellX, int cellY, int spanX, int spanY, int sizeX, int sizeY);

    @Nullable
    String getLauncherPackage();
}
