/*
 * Hosts the bar's search settings screen. onCreate sets up the shared settings frame, gets the
 * preference store and a statistics reporter tagged "bar", then places a SearchSettingsFragment in
 * the container. The provider methods read and write the app-search and save-history flags through
 * the store, and each setter also reports the new value. Every provider method dereferences fields
 * that only onCreate sets.
 */
package ru.yandex.searchlib.settings;

import android.os.Bundle;

import ru.yandex.searchlib.PreferencesManager;
import ru.yandex.searchlib.R;
import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.preferences.search.SearchSettingsFragment;
import ru.yandex.searchlib.preferences.search.SearchSettingsProvider;
import ru.yandex.searchlib.preferences.search.SearchSettingsStat;

/**
 * Activity that contains %SearchSettingsFragment for %ConfigurableSearchUi of %SearchBar.
 */
public class BarSearchSettingsActivity extends BaseBarSettingsActivity implements SearchSettingsProvider {

    private SearchSettingsStat settingsStat;
    private PreferencesManager preferencesManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferencesManager = SearchLibInternalCommon.getPreferencesManager();
        settingsStat = new SearchSettingsStat(SearchLibInternalCommon.getMetricaLogger(), "bar");

        // The fragment is added after super.onCreate has set the layout, so the container view
        // already exists.
        SearchSettingsFragment settingsFragment = new SearchSettingsFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.settings_fragment_container, settingsFragment)
                .commit();
    }

    @Override
    public boolean isSearchForAppsEnabled() {
        return preferencesManager.isSearchForApps();
    }

    @Override
    public void setSearchForAppsEnabled(boolean enable) {
        preferencesManager.setSearchForApps(enable);
        // The store is written before the report, so the reported value is the one just saved.
        settingsStat.reportAppsSearchChanged(enable);
    }

    @Override
    public boolean isSaveSearchHistoryEnabled() {
        return preferencesManager.isSaveSearchHistory();
    }

    @Override
    public void setSaveSearchHistoryEnabled(boolean enable) {
        preferencesManager.setSaveSearchHistory(enable);
        settingsStat.reportSaveHistoryChanged(enable);
    }

    @Override
    public void clearSearchHistory() {
        // not used
    }
}
