/*
 * Contract that the host Context of SearchSettingsFragment implements, to read, change and clear
 * search settings.
 */
package ru.yandex.searchlib.preferences.search;

public interface SearchSettingsProvider {
    boolean isSaveSearchHistoryEnabled();

    void setSaveSearchHistoryEnabled(boolean isEnabled);

    void clearSearchHistory();

    boolean isSearchForAppsEnabled();

    void setSearchForAppsEnabled(boolean isEnabled);
}
