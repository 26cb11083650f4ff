/*
 * Shows the search settings screen: two toggles and a clear-history item, all backed by a
 * SearchSettingsProvider. The fragment reaches the provider by casting its host Context, so the
 * host must implement that interface. onCreatePreferences runs first; it inflates the XML, keeps
 * the toggle references and wires the listeners. onActivityCreated then sets the visibility and
 * checked states from the provider. Each toggle change is passed to the provider and accepted.
 */
package ru.yandex.searchlib.preferences.search;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.TwoStatePreference;

import ru.yandex.searchlib.common.ui.R;

public class SearchSettingsFragment extends PreferenceFragmentCompat {

    private TwoStatePreference searchAppsPreference;
    private TwoStatePreference saveHistoryPreference;

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The apps toggle is shown only when SearchAvailability allows it; its checked state is
        // still loaded from the provider.
        searchAppsPreference.setVisible(SearchAvailability.isAvailable());
        // Throws ClassCastException if the host Context does not implement SearchSettingsProvider.
        searchAppsPreference.setChecked(
                ((SearchSettingsProvider) getContext()).isSearchForAppsEnabled());
        saveHistoryPreference.setChecked(
                ((SearchSettingsProvider) getContext()).isSaveSearchHistoryEnabled());
    }

    @Override
    public void onCreatePreferences(final Bundle savedInstanceState, final String rootKey) {
        addPreferencesFromResource(R.xml.searchlib_search_preferences);
        // The keys must match those in searchlib_search_preferences, or findPreference returns
        // null and the next call fails.
        searchAppsPreference =
                (TwoStatePreference) findPreference("searchlibSearchSettingsSearchForApps");
        saveHistoryPreference =
                (TwoStatePreference) findPreference("searchlibSearchSettingsSaveSearchHistory");
        searchAppsPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(final Preference preference, final Object newValue) {
                ((SearchSettingsProvider) getContext()).setSearchForAppsEnabled((boolean) newValue);
                // Returning true lets the toggle keep its new checked state.
                return true;
            }
        });
        saveHistoryPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(final Preference preference, final Object newValue) {
                ((SearchSettingsProvider) getContext()).setSaveSearchHistoryEnabled((boolean) newValue);
                return true;
            }
        });
        final Preference preference =
                findPreference("searchlibSearchSettingsClearSearchHistory");
        // The item is hidden, but its click listener is still set.
        preference.setVisible(false);
        preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(final Preference preference) {
                ((SearchSettingsProvider) getContext()).clearSearchHistory();
                return true;
            }
        });
    }
}
