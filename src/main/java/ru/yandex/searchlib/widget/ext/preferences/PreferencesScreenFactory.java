/*
 * Contract the pager adapter uses to create each preferences page and to get its title string
 * resource.
 */
package ru.yandex.searchlib.widget.ext.preferences;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

interface PreferencesScreenFactory {
    @NonNull
    PreferencesScreen createScreen();

    @StringRes
    int getTitleResId();
}
