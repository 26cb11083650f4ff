/*
 * Holds the logic behind the common widget settings screen. The fragment fills in view,
 * screenDelegate and preferencesProvider after creating the presenter and clears view on detach,
 * so these fields may be null. It decides whether the trend and search-settings rows are visible
 * from the current settings and global SearchLib config. It also resolves region titles for the
 * summary and the chooser, and writes a chosen region both into the screen settings and into
 * region preferences.
 */
package ru.yandex.searchlib.widget.ext.preferences.informerlines;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.region.Region;
import ru.yandex.searchlib.search.ConfigurableSearchUi;
import ru.yandex.searchlib.widget.ext.preferences.RegionPreferences;
import ru.yandex.searchlib.widget.ext.preferences.RegionPreferencesProvider;

class CommonPreferencesPresenter {
    @Nullable
    CommonPreferencesView view;
    @Nullable
    PreferenceScreenDelegate screenDelegate;
    @Nullable
    RegionPreferencesProvider preferencesProvider;
    /**
     * Set when the screen opens without a saved region. While set, the selected-branch title
     * lookup yields null instead of the informers provider's region.
     */
    boolean regionNotSaved;

    static void updateVisibility(@NonNull final CommonPreferencesView view,
                          @NonNull final PreferenceScreenDelegate screenDelegate) {
        final boolean oneLineAtLeast = screenDelegate.getSettings().getVisibleCount() > 0;
        final boolean searchLineShown = screenDelegate.isSearchLineShown();
        // The trend row shows only when at least one informer line is visible, trends are enabled
        // globally and the search line is shown. For example, a visible count of 0 hides it
        // whatever the other two checks say.
        view.setTrendVisible(oneLineAtLeast
                && SearchLibInternalCommon.getTrendConfig().isTrendEnabled()
                && searchLineShown);
    }

    static boolean hasSavedRegion(@NonNull final RegionPreferencesProvider regionPreferencesProvider) {
        return RegionPreferences.isRegionUnset(regionPreferencesProvider.context);
    }

    @Nullable
    final String getRegionTitle(@NonNull final RegionPreferencesProvider regionPreferencesProvider,
                                final boolean selected) {
        final Region region;
        // A selected value of true reads the informers provider's region, or null when
        // regionNotSaved is set. A value of false reads the region preferences provider's own
        // region.
        if (selected) {
            region = regionNotSaved
                    ? null
                    : regionPreferencesProvider.informersProvider.getRegion();
        } else {
            region = regionPreferencesProvider.getRegion();
        }

        return region == null ? null : region.getTitle();
    }

    @VisibleForTesting
    final void setRegion(@Nullable Region region) {
        if (screenDelegate != null && preferencesProvider != null) {
            // Stores the region in the in-memory settings and persists it through
            // RegionPreferences. A null region is passed to both as it is, and nothing happens
            // while the delegate or provider is missing.
            screenDelegate.getSettings().region = region;

            RegionPreferences.saveRegion(preferencesProvider.context, region);
        }
    }

    final void updateSearchLineState(@NonNull final CommonPreferencesView uiView) {
        boolean searchLibUi = SearchLibInternalCommon.getSearchUi() instanceof ConfigurableSearchUi;
        final PreferenceScreenDelegate delegate = screenDelegate;
        // The search settings row needs the search UI to be a ConfigurableSearchUi. With a
        // delegate it also needs the search line shown; without one, only the UI check counts.
        uiView.setWidgetSearchSettingsVisible(delegate != null
                ? searchLibUi & delegate.isSearchLineShown()
                : searchLibUi);
    }
}
