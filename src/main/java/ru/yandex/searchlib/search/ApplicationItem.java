/*
 * Holds what a search result needs for one installed app: its package name and display label, with
 * the int icon passed in stored beside them.
 */
package ru.yandex.searchlib.search;

import androidx.annotation.NonNull;

public class ApplicationItem {

    @NonNull
    private final String packageName;

    @NonNull
    private final String label;

    private final int icon;

    public ApplicationItem(@NonNull String packageName, @NonNull String label, int icon) {
        this.packageName = packageName;
        this.label = label;
        this.icon = icon;
    }

    @NonNull
    public String getPackageName() {
        return packageName;
    }

    @NonNull
    public String getLabel() {
        return label;
    }
}
