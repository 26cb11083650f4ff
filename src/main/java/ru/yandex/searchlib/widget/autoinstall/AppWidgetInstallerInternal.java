/*
 * Installer contract used inside the package: capabilities, a device support check, and the
 * targeted launcher package, which is null when there is none.
 */
package ru.yandex.searchlib.widget.autoinstall;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

interface AppWidgetInstallerInternal extends AppWidgetInstaller {

    @NonNull
    AppWidgetInstallerCapabilities getCapabilities();

    boolean isSupported(@NonNull final Context context);

    @Nullable
    String getLauncherPackage();

}
