/*
 * Shows the bar's general, notification and about preferences and writes the toggles into
 * notification preferences. onCreatePreferences inflates three XML sets and binds the six toggles
 * and the search-settings link. onActivityCreated, which runs later, sets each toggle from stored
 * state and attaches one shared listener. The listener saves each change and restarts the
 * notification; for an informer that is turned on it also drops the last-update mark and requests
 * an update. Every accepted change sets changed, and onPause then forces one informer update and
 * clears the flag.
 */
package ru.yandex.searchlib.settings;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.TwoStatePreference;

import ru.yandex.common.clid.ClidManager;
import ru.yandex.searchlib.R;
import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.TrendConfig;
import ru.yandex.searchlib.TrendSettings;
import ru.yandex.searchlib.informers.InformersSettings;
import ru.yandex.searchlib.notification.NotificationPreferences;
import ru.yandex.searchlib.notification.NotificationStarterHelper;
import ru.yandex.searchlib.search.ConfigurableSearchUi;
import ru.yandex.searchlib.util.Log;

public class BarSettingsFragment extends PreferenceFragmentCompat {

    /**
     * Set by the inner listener on each accepted change and cleared by onPause after the forced
     * update.
     */
    boolean changed = false;

    private TwoStatePreference notificationPreference;
    private TwoStatePreference lockscreenPreference;
    private TwoStatePreference weatherPreference;
    private TwoStatePreference trafficPreference;
    private TwoStatePreference currencyPreference;
    private TwoStatePreference trendPreference;

    private NotificationPreferences notificationPreferences;
    private TrendSettings trendSettings;

    /**
     * Shows the toggle and wires the listener only where the feature is offered; otherwise it
     * hides the toggle and sets a null listener, so a hidden toggle never writes preferences.
     */
    private static void applyPreference(
            @NonNull TwoStatePreference pref,
            boolean availableInSuggest,
            @NonNull Preference.OnPreferenceChangeListener listener
    ) {
        pref.setVisible(availableInSuggest);
        pref.setOnPreferenceChangeListener(availableInSuggest ? listener : null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        notificationPreferences = SearchLibInternalCommon.getNotificationPreferences();
        trendSettings = SearchLibInternalCommon.getTrendSettings();
        // This config decides whether the trend toggle is offered, while its checked state comes
        // from trendSettings below.
        TrendConfig trendConfig = SearchLibInternalCommon.getCurrentTrendConfig();

        ClidManager clidManager = SearchLibInternalCommon.getClidManager();

        // setChecked does not call the change listener, so syncing from stored state writes
        // nothing back and leaves changed false.
        notificationPreference.setChecked(notificationPreferences.isNotificationEnabled());
        lockscreenPreference.setChecked(notificationPreferences.isLockNotificationEnabled());

        weatherPreference.setChecked(notificationPreferences.isInformerEnabled("weather"));
        trafficPreference.setChecked(notificationPreferences.isInformerEnabled("traffic"));
        currencyPreference.setChecked(notificationPreferences.isInformerEnabled("currency"));

        trendPreference.setChecked(trendSettings.isEnabled());

        // One listener serves all six toggles and dispatches on the preference key.
        NotificationPreferenceChangeListener listener =
                new NotificationPreferenceChangeListener(notificationPreferences, clidManager);
        notificationPreference.setOnPreferenceChangeListener(listener);

        // The lockscreen toggle is shown and wired only on API 21 and later; on older devices it
        // stays hidden with no listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            lockscreenPreference.setVisible(true);
            lockscreenPreference.setOnPreferenceChangeListener(listener);
        } else {
            lockscreenPreference.setVisible(false);
        }

        // The checked states above reflect the user's choice, while these calls decide whether
        // each informer toggle is offered at all.
        InformersSettings informersSettings = SearchLibInternalCommon.getInformersSettings();
        applyPreference(
                weatherPreference,
                informersSettings.isInformerEnabled("weather"),
                listener
        );

        applyPreference(
                trafficPreference,
                informersSettings.isInformerEnabled("traffic"),
                listener
        );

        applyPreference(
                currencyPreference,
                informersSettings.isInformerEnabled("currency"),
                listener
        );

        boolean trendAvailable = trendConfig.isEnabled();

        applyPreference(
                trendPreference,
                trendAvailable,
                listener
        );
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The resources are appended in order, so general preferences come first and the about
        // section last.
        addPreferencesFromResource(R.xml.searchlib_preferences_general);
        addPreferencesFromResource(R.xml.searchlib_preferences_notification_bar);
        addPreferencesFromResource(R.xml.searchlib_preferences_about);
        // The summary is built from the version name, build number and build date strings and
        // needs a "version" preference defined in the about resource.
        findPreference("version").setSummary(getString(R.string.searchlib_about_version_summary,
                getString(R.string.searchlib_version_name),
                getString(R.string.searchlib_build_number),
                getString(R.string.searchlib_build_date)));

        // Fields are bound here because onCreatePreferences runs during onCreate, before
        // onActivityCreated reads them; the casts need these keys to be two-state items in the
        // XML.
        notificationPreference = (TwoStatePreference) findPreference("notificationCheckBox");
        lockscreenPreference = (TwoStatePreference) findPreference("notificationOnLockscreenCheckBox");
        weatherPreference = (TwoStatePreference) findPreference("weatherCheckBox");
        trafficPreference = (TwoStatePreference) findPreference("jamsCheckBox");
        currencyPreference = (TwoStatePreference) findPreference("ratesCheckBox");
        trendPreference = (TwoStatePreference) findPreference("trendCheckBox");

        Preference searchSettings = findPreference("searchlibBarSearchSettings");
        // Tapping the entry starts BarSearchSettingsActivity through the intent attached to the
        // preference.
        searchSettings.setIntent(new Intent(getContext(), BarSearchSettingsActivity.class));

        // The search settings screen is offered only when the search UI supports configuration.
        boolean isConfigurable = SearchLibInternalCommon.getSearchUi() instanceof ConfigurableSearchUi;
        PreferenceGroup searchSettingsGroup = (PreferenceGroup) findPreference("searchlibBarSettingsGeneralGroup");
        // A group with fewer than two entries follows isConfigurable as a whole; a larger group
        // stays visible and only the search settings entry is hidden. Example: a non-configurable
        // UI with one entry in the group hides the group.
        if (searchSettingsGroup.getPreferenceCount() < 2) {
            searchSettingsGroup.setVisible(isConfigurable);
        }

        searchSettings.setVisible(isConfigurable);
    }

    @Override
    public void onPause() {
        // Each pause with pending changes forces one informer update, then clears the flag, so a
        // later pause without changes does nothing.
        if (changed) {
            Log.d("[SL:BarSettingsFragment]", "Preferences changed, so update informers");
            SearchLibInternalCommon.forceUpdateInformers();
            changed = false;
        }

        super.onPause();
    }

    /**
     * An inner class so it can set the fragment's changed flag; it holds the preferences and clid
     * manager that onActivityCreated passes in.
     */
    class NotificationPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
        @NonNull
        private final NotificationPreferences preferences;
        @NonNull
        private final ClidManager clidManager;

        NotificationPreferenceChangeListener(
                @NonNull NotificationPreferences preferences,
                @NonNull ClidManager clidManager
        ) {
            this.preferences = preferences;
            this.clidManager = clidManager;
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // Returning false rejects the change, so the toggle keeps its old state; this covers
            // preferences without a key and any non-Boolean value.
            if (!preference.hasKey() || newValue == null || !(newValue instanceof Boolean)) {
                return false;
            }

            boolean updateInformers = false;
            boolean checked = (boolean) newValue;

            switch (preference.getKey()) {
                case "notificationCheckBox":
                    // The enable call gets the clid manager and a fixed 2, and the status code's
                    // second value differs for on and off; nothing is written until apply.
                    preferences.edit()
                            .setNotificationEnabled(
                                    clidManager,
                                    checked,
                                    2
                            )
                            .setStatusCode(
                                    1,
                                    checked ? 5 : 6
                            )
                            .apply();
                    break;
                case "notificationOnLockscreenCheckBox":
                    preferences.edit()
                            .setLockNotificationEnabled(checked)
                            .apply();
                    break;
                case "weatherCheckBox":
                    preferences.edit()
                            .setInformerEnabled("weather", checked)
                            .apply();
                    // Only turning an informer on requests an update; turning it off just saves
                    // the flag.
                    updateInformers = checked;
                    break;
                case "jamsCheckBox":
                    preferences.edit()
                            .setInformerEnabled("traffic", checked)
                            .apply();
                    updateInformers = checked;
                    break;
                case "ratesCheckBox":
                    preferences.edit()
                            .setInformerEnabled("currency", checked)
                            .apply();
                    updateInformers = checked;
                    break;
                // The trend toggle is stored as the "trend" informer in notification preferences.
                case "trendCheckBox":
                    preferences.edit()
                            .setInformerEnabled("trend", checked)
                            .apply();
                    updateInformers = checked;
                    break;
                // An unknown key rejects the change without restarting the notification or setting
                // changed.
                default:
                    return false;
            }

            // The last informer update is forgotten first, so the update that follows fetches fresh data.
            if (updateInformers) {
                SearchLibInternalCommon.getLocalPreferencesHelper()
                        .getMigratedPreferences().getInformersDataPreferences().resetLastUpdate();

                SearchLibInternalCommon.updateInformers();
            }
            // Runs after every accepted change, including the notification and lockscreen toggles,
            // so the shown notification picks up the new settings.
            NotificationStarterHelper.restartNotification(preference.getContext());

            // Marks the fragment, so onPause forces an informer update even for changes that
            // requested none above.
            changed = true;
            return true;
        }
    }
}
