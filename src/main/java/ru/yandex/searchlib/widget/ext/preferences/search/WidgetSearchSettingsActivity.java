/*
 * Shows the search settings fragment for the widget and implements the settings provider interface
 * on top of WidgetSearchPreferences. Each setter stores the flag and then reports the change to a
 * stats object tagged "widget". That stats object is created in onCreate, so the setters rely on
 * onCreate having run first.
 */
package ru.yandex.searchlib.widget.ext.preferences.search;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.preferences.search.SearchSettingsFragment;
import ru.yandex.searchlib.preferences.search.SearchSettingsProvider;
import ru.yandex.searchlib.preferences.search.SearchSettingsStat;
import ru.yandex.searchlib.util.ToolbarHelper;
import ru.yandex.searchlib.util.ViewUtils;
import ru.yandex.searchlib.widget.ext.R;

public class WidgetSearchSettingsActivity extends AppCompatActivity implements SearchSettingsProvider {
    /**
     * Null until onCreate runs; the two setters dereference it.
     */
    private SearchSettingsStat settingsStat;

    @Override
    public boolean isSearchForAppsEnabled() {
        return WidgetSearchPreferences.isSearchForApps(this);
    }

    @Override
    public void setSearchForAppsEnabled(final boolean searchForApps) {
        WidgetSearchPreferences.setSearchForApps(this, searchForApps);
        // Reported only after the value is stored, so the stats object receives the flag the
        // setter was called with.
        settingsStat.reportAppsSearchChanged(searchForApps);
    }

    @Override
    public boolean isSaveSearchHistoryEnabled() {
        return WidgetSearchPreferences.isSaveSearchHistory(this);
    }

    @Override
    public void setSaveSearchHistoryEnabled(final boolean saveHistory) {
        WidgetSearchPreferences.setSaveSearchHistory(this, saveHistory);
        settingsStat.reportSaveHistoryChanged(saveHistory);
    }

    @Override
    public void clearSearchHistory() {
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.lockPhoneInPortrait(this);
        // Must be created before the fragment is attached below, since the setters use it.
        settingsStat = new SearchSettingsStat(SearchLibInternalCommon.getMetricaLogger(), "widget");
        setContentView(R.layout.searchlib_widget_preferences_search_preferences);
        ToolbarHelper.setupToolbar(this, true);
        //noinspection ConstantConditions
        getSupportActionBar().setTitle(R.string.searchlib_search_settings_title);

        // replace swaps out any fragment already in the container, and a new fragment is created
        // on each onCreate, including after the activity is recreated.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new SearchSettingsFragment()).commit();
    }
}
