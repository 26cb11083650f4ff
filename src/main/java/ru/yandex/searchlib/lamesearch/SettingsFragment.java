/*
 * Builds the library settings screen from four preference XML resources and keeps its toggles in
 * step with stored settings. onCreate inflates the resources, finds each toggle by key and trims
 * the search-providers category to the classes MainSearchManager exposes. onActivityCreated, which
 * runs afterwards and needs those fields, loads the current values into the toggles and attaches
 * listeners. The notification, lock-screen, informer and trend toggles share one listener that
 * writes to NotificationPreferences or TrendSettings and then restarts the notification. Source
 * toggles use the class simple name as their key and store under the full class name.
 */
package ru.yandex.searchlib.lamesearch;

import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.preference.PreferenceFragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.TwoStatePreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.yandex.common.clid.ClidManager;
import ru.yandex.searchlib.PreferencesManager;
import ru.yandex.searchlib.R;
import ru.yandex.searchlib.SearchLibInternal;
import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.TrendConfig;
import ru.yandex.searchlib.TrendSettings;
import ru.yandex.searchlib.informers.InformersConfig;
import ru.yandex.searchlib.informers.TrendRetriever;
import ru.yandex.searchlib.notification.NotificationPreferences;
import ru.yandex.searchlib.notification.NotificationStarterHelper;

public class SettingsFragment extends PreferenceFragment {
    PreferencesManager preferences;
    private TrendSettings trendSettings;
    private TwoStatePreference notificationPreference;
    private TwoStatePreference lockscreenPreference;
    private TwoStatePreference weatherPreference;
    private TwoStatePreference trafficPreference;
    private TwoStatePreference ratesPreference;
    private TwoStatePreference trendsPreference;
    private Map<String, TwoStatePreference> sourcePreferences;
    private NotificationPreferences notificationPreferences;

    private TwoStatePreference saveHistoryPreference;

    /**
     * Each source toggle must have the provider's simple class name as its key, for example
     * "SuggestionsSearchProvider". Other children of the category are removed.
     */
    private void initSourcePreferences() {
        Set<Class> sources = MainSearchManager.getSearchProviderClasses();
        sourcePreferences = new HashMap<>(sources.size());
        PreferenceCategory group = (PreferenceCategory) findPreference("search_providers");
        // The children are copied first because removing them while walking the group by index
        // would shift the indices.
        List<Preference> sourceGroupOldChildren = new ArrayList<>(group.getPreferenceCount());
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            sourceGroupOldChildren.add(group.getPreference(i));
        }
        for (Class clazz : sources) {
            Preference preference = group.findPreference(clazz.getSimpleName());
            sourcePreferences.put(clazz.getSimpleName(), (TwoStatePreference) preference);
        }
        for (Preference preference : sourceGroupOldChildren) {
            if (!sourcePreferences.containsKey(preference.getKey())) group.removePreference(preference);
        }
    }

    private void bindInformerPreference(@NonNull TwoStatePreference preference, boolean visible,
                                        @NonNull Preference.OnPreferenceChangeListener listener) {
        // A hidden toggle gets no listener.
        preference.setVisible(visible);
        preference.setOnPreferenceChangeListener(visible ? listener : null);
    }

    /**
     * Loads stored values into every toggle; needs the fields set in onCreate and the services
     * fetched in onActivityCreated.
     */
    private void syncPreferenceStates() {
        notificationPreference.setChecked(notificationPreferences.isBarEnabled());
        lockscreenPreference.setChecked(notificationPreferences.isSecureLockscreenBarEnabled());
        weatherPreference.setChecked(notificationPreferences.isWeatherInformerEnabled());
        trafficPreference.setChecked(notificationPreferences.isTrafficInformerEnabled());
        ratesPreference.setChecked(notificationPreferences.isRatesInformerEnabled());
        trendsPreference.setChecked(trendSettings.isTrendEnabled());
        saveHistoryPreference.setChecked(preferences.isSaveSearchHistoryEnabled());
        for (Class preferenceClass : MainSearchManager.getSearchProviderClasses()) {
            // Looks up the toggle by simple name and checks it from the setting stored under the
            // full class name.
            sourcePreferences.get(preferenceClass.getSimpleName())
                    .setChecked(preferences.isSearchProviderEnabled(preferenceClass.getName()));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        notificationPreferences = SearchLibInternal.getNotificationPreferences();
        preferences = SearchLibInternal.getPreferencesManager();
        trendSettings = SearchLibInternal.getTrendSettings();
        TrendConfig trendConfig = SearchLibInternal.getTrendConfig();
        TrendRetriever trendRetriever = SearchLibInternal.getTrendRetriever();
        ClidManager clidManager = SearchLibInternal.getClidManager();
        syncPreferenceStates();
        NotificationPreferenceChangeListener notificationPreferenceChangeListener = new NotificationPreferenceChangeListener(
                notificationPreferences,
                trendSettings,
                clidManager
        );
        notificationPreference.setOnPreferenceChangeListener(notificationPreferenceChangeListener);

        // The lock-screen toggle is shown and wired only on API 21 and above; otherwise it is
        // hidden with no listener.
        if (Build.VERSION.SDK_INT >= 21) {
            lockscreenPreference.setVisible(true);
            lockscreenPreference.setOnPreferenceChangeListener(notificationPreferenceChangeListener);
        } else {
            lockscreenPreference.setVisible(false);
        }

        InformersConfig informersConfig = SearchLibInternalCommon.getInformersConfig();
        bindInformerPreference(weatherPreference, informersConfig.isWeatherInformerEnabled(), notificationPreferenceChangeListener);
        bindInformerPreference(trafficPreference, informersConfig.isTrafficInformerEnabled(), notificationPreferenceChangeListener);
        bindInformerPreference(ratesPreference, informersConfig.isRatesInformerEnabled(), notificationPreferenceChangeListener);
        // Trends are offered only when the config allows them and the network is available at the
        // moment the screen is created.
        boolean networkAvailable =
                trendConfig.isTrendAvailable() && trendRetriever.isNetworkAvailable();
        bindInformerPreference(trendsPreference, networkAvailable, notificationPreferenceChangeListener);

        SourceProviderPreferenceChangeListener sourceProviderPreferenceChangeListener = new SourceProviderPreferenceChangeListener(
                MainSearchManager.getSearchProviderClasses(),
                preferences
        );
        for (TwoStatePreference preference : sourcePreferences.values()) {
            preference.setOnPreferenceChangeListener(sourceProviderPreferenceChangeListener);
        }

        saveHistoryPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // TwoStatePreference passes a Boolean, which is unboxed here.
                boolean selected = (boolean) newValue;
                preferences.setSaveSearchHistoryEnabled(selected);
                return true;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resources are added in this order, so the sections appear as general, search,
        // notification bar, about.
        addPreferencesFromResource(R.xml.searchlib_preferences_general);
        addPreferencesFromResource(R.xml.searchlib_preferences_search);
        addPreferencesFromResource(R.xml.searchlib_preferences_notification_bar);
        addPreferencesFromResource(R.xml.searchlib_preferences_about);
        // The version summary is formatted from the version name, build number and build date
        // strings.
        findPreference("version").setSummary(
                getString(
                        R.string.searchlib_about_version_summary,
                        getString(R.string.searchlib_version_name),
                        getString(R.string.searchlib_build_number),
                        getString(R.string.searchlib_build_date)
                )
        );
        notificationPreference = (TwoStatePreference) findPreference("notificationCheckBox");
        lockscreenPreference = (TwoStatePreference) findPreference("notificationOnLockscreenCheckBox");
        weatherPreference = (TwoStatePreference) findPreference("weatherCheckBox");
        trafficPreference = (TwoStatePreference) findPreference("jamsCheckBox");
        ratesPreference = (TwoStatePreference) findPreference("ratesCheckBox");
        trendsPreference = (TwoStatePreference) findPreference("trendsCheckBox");
        saveHistoryPreference = (TwoStatePreference) findPreference("saveSearchHistory");

        // Must run after the search resource is inflated, because it looks up the
        // "search_providers" category.
        initSourcePreferences();
    }

    /**
     * Left empty; the preferences are loaded in onCreate instead.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {}

    private static class SourceProviderPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
        private final Set<Class> providerClasses;
        private final PreferencesManager preferencesManager;

        SourceProviderPreferenceChangeListener(@NonNull Set<Class> providerClasses, @NonNull PreferencesManager preferencesManager) {
            this.providerClasses = providerClasses;
            this.preferencesManager = preferencesManager;
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // Returning false rejects the change, so the toggle keeps its previous state.
            if (newValue == null || !(newValue instanceof Boolean)) return false;
            Boolean enabled = (Boolean) newValue;
            // The preference key is matched against each class's simple name, and the value is
            // stored under the full name. The change is accepted even if no class matches.
            for (Class preferenceClass : providerClasses) {
                if (preferenceClass.getSimpleName().equals(preference.getKey()))
                    preferencesManager.setSearchProviderEnabled(preferenceClass.getName(), enabled);
            }
            return true;

        }
    }

    private static class NotificationPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
        @NonNull
        private final NotificationPreferences notificationPreferences;
        @NonNull
        private final TrendSettings trendSettings;
        @NonNull
        private final ClidManager clidManager;

        NotificationPreferenceChangeListener(@NonNull NotificationPreferences notificationPreferences,
                                             @NonNull TrendSettings trendSettings,
                                             @NonNull ClidManager clidManager) {
            this.notificationPreferences = notificationPreferences;
            this.trendSettings = trendSettings;
            this.clidManager = clidManager;
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // A preference without a key, or a value that is not a Boolean, is rejected.
            if (!preference.hasKey()) return false;

            if (newValue == null || !(newValue instanceof Boolean)) {
                return false;
            }
            Boolean enabled = (Boolean) newValue;
            // Becomes true only when an informer or trend toggle is turned on. Turning one off, or
            // changing the bar or lock-screen toggles, skips the cache clearing below.
            boolean onlyRefreshInformers = false;
            switch (preference.getKey()) {
                case "notificationCheckBox":
                    onlyRefreshInformers = false;
                    // The same value goes to the bar setting along with clidManager. The install
                    // status gets 5 when enabling and 6 when disabling.
                    notificationPreferences.edit()
                            .setBarEnabled(clidManager, enabled, 2)
                            .setInstallStatus(1, enabled ? 5 : 6)
                            .apply();
                    break;
                case "notificationOnLockscreenCheckBox":
                    onlyRefreshInformers = false;
                    notificationPreferences.edit()
                            .setSecureLockscreenBarEnabled(enabled)
                            .apply();
                    break;
                case "weatherCheckBox":
                    onlyRefreshInformers = enabled;
                    notificationPreferences.edit()
                            .setWeatherInformerEnabled(enabled)
                            .apply();
                    break;
                case "jamsCheckBox":
                    onlyRefreshInformers = enabled;
                    notificationPreferences.edit()
                            .setTrafficInformerEnabled(enabled)
                            .apply();
                    break;
                case "ratesCheckBox":
                    onlyRefreshInformers = enabled;
                    notificationPreferences.edit()
                            .setRatesInformerEnabled(enabled)
                            .apply();
                    break;
                case "trendsCheckBox":
                    onlyRefreshInformers = enabled;
                    trendSettings.setTrendEnabled(enabled);
                    break;
                // Unknown keys are rejected before the notification restart.
                default:
                    return false;
            }
            if (onlyRefreshInformers) {
                // Clears the informer and trend caches so that newly enabled data is fetched again
                // instead of served from cache.
                SearchLibInternal.getInformersComponent().getDataManager().getInformersCache().invalidate();
                SearchLibInternal.getTrendRetriever().clearCache();
            }
            // Every accepted change restarts the notification so the new setting takes effect.
            NotificationStarterHelper.restartOnSettingChanged(preference.getContext());
            return true;
        }
    }
}
