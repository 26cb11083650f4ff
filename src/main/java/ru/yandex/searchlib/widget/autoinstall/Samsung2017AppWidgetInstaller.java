/*
 * Newer Samsung launcher installer whose broadcast goes to the launcher3.home
 * InstallWidgetReceiver class.
 */
package ru.yandex.searchlib.widget.autoinstall;

import androidx.annotation.NonNull;

final class Samsung2017AppWidgetInstaller extends BaseSamsungNewAppWidgetInstaller {
    @NonNull
    @Override
    protected final String getReceiverClass() {
        return "com.android.launcher3.home.InstallWidgetReceiver";
    }
}
