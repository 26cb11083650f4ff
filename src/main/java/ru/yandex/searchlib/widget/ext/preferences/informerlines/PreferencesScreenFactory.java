/*
 * Describes one page of the preferences pager as a tab title resource and a way to build that
 * page's fragment.
 */
package ru.yandex.searchlib.widget.ext.preferences.informerlines;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

interface PreferencesScreenFactory {

    @StringRes
    int getTitleResId();

    @NonNull
    Fragment createFragment();
}
