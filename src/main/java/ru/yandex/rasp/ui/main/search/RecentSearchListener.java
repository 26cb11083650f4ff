/*
 * Callback for a recent-search toggle, carrying the new enabled state.
 */
package ru.yandex.rasp.ui.main.search;

public interface RecentSearchListener {
    void onSearchToggled(boolean isEnabled);
}
