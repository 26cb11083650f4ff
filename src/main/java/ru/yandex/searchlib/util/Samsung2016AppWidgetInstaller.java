/*
 * Supplies the receiver class for the shared base installer. AppWidgetUtils tries it after the
 * other variant.
 */
package ru.yandex.searchlib.util;

import androidx.annotation.NonNull;

final class Samsung2016AppWidgetInstaller extends BaseSamsungNewAppWidgetInstaller {

    @NonNull
    @Override
    protected String getReceiverClassName() {
        return "com.android.launcher2.InstallWidgetReceiver";
    }
}
