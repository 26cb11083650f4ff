/*
 * Contract for a widget component: it is initialized with a context, exposes its widget info
 * provider and reports whether auto-install is enabled.
 */
package ru.yandex.searchlib.widget;

import android.content.Context;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.SearchLibComponent;

public interface WidgetComponent extends SearchLibComponent {

    void initialize(@NonNull final Context context);

    @NonNull
    WidgetInfoProvider getInfoProvider();

    boolean isAutoInstallEnabled();
}
