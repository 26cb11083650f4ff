/*
 * Supplies the receiver class for the shared base installer. AppWidgetUtils tries it before the
 * other variant.
 */
package ru.yandex.searchlib.util;

import androidx.annotation.NonNull;

final class Samsung2017AppWidgetInstaller extends BaseSamsungNewAppWidgetInstaller {

    @NonNull
    @Override
    protected String getReceiverClassName() {
        return "com.android.launcher3.home.InstallWidgetReceiver";
    }
}
