/*
 * Sends a search-settings change to MetricaLogger as one event, searchlib_search_settings_changed.
 * Each event is tagged with the kind given at construction and names the setting that changed.
 */
package ru.yandex.searchlib.preferences.search;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.stat.MetricaLogger;
import ru.yandex.searchlib.stat.ParamsBuilder;

public class SearchSettingsStat {
    @NonNull
    private final MetricaLogger metricaLogger;
    @NonNull
    private final String kind;

    public SearchSettingsStat(@NonNull final MetricaLogger metricaLogger, @NonNull final String kind) {
        this.metricaLogger = metricaLogger;
        this.kind = kind;
    }

    /**
     * Builds three params. For example, reportSaveHistoryChanged(false) sends kind,
     * changed=save_history and value=false.
     */
    private void reportChange(@NonNull final String changed, final boolean value) {
        ParamsBuilder params = metricaLogger.newParams(3)
                .put("kind", kind)
                .put("changed", changed)
                .put("value", value);
        metricaLogger.sendEvent("searchlib_search_settings_changed", params);
    }

    public void reportSaveHistoryChanged(final boolean save) {
        reportChange("save_history", save);
    }

    public void reportAppsSearchChanged(final boolean appsSearch) {
        reportChange("apps_search", appsSearch);
    }
}
