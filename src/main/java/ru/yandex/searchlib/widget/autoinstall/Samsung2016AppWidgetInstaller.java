/*
 * Newer Samsung launcher installer whose broadcast goes to the launcher2 InstallWidgetReceiver
 * class.
 */
package ru.yandex.searchlib.widget.autoinstall;

import androidx.annotation.NonNull;

final class Samsung2016AppWidgetInstaller extends BaseSamsungNewAppWidgetInstaller {
    @NonNull
    @Override
    protected final String getReceiverClass() {
        return "com.android.launcher2.InstallWidgetReceiver";
    }
}
