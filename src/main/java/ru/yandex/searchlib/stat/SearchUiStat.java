/*
 * Reports search UI analytics through MetricaLogger. Application launches pass straight to
 * reportApplicationOpen with the caller's kind. Voice error, suggest click and overlay click
 * events each start from createKindParams, which holds the normalised kind, and are sent with
 * sendEvent.
 */
package ru.yandex.searchlib.stat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SearchUiStat implements ApplicationLaunchStat {

    @NonNull
    public final MetricaLogger metricaLogger;

    public SearchUiStat(@NonNull final MetricaLogger metricaLogger) {
        this.metricaLogger = metricaLogger;
    }

    @NonNull
    private ParamsBuilder newParams(final int initialCapacity) {
        return metricaLogger.newParams(initialCapacity);
    }

    @Override
    public void reportLaunch(@NonNull final String kind,
                             @NonNull final String package_,
                             @NonNull final String source,
                             @NonNull final String action,
                             @Nullable final String paramsName) {
        // Unlike BarApplicationLaunchStat, the kind is passed through and normalised by
        // toKindParam.
        metricaLogger.reportApplicationOpen(kind, package_, source, action, paramsName);
    }

    @NonNull
    public final ParamsBuilder createKindParams(@NonNull final String kind, final int extra) {
        return newParams(1 + extra)
                .put("kind", MetricaLogger.toKindParam(kind));
    }

    public final void reportVoiceUiError(@NonNull final String kind,
                                         @NonNull final String error) {
        final ParamsBuilder params = createKindParams(kind, 1)
                .put("kind", MetricaLogger.toKindParam(kind))
                .put("error", error);
        metricaLogger.sendEvent("searchlib_voice_ui_error", params);
    }

    public final void reportSuggestClicked(@NonNull final String kind,
                                           @NonNull final String type,
                                           @Nullable final ParamsBuilder extra) {
        // Capacity counts only type; entries from extra are added after it and overwrite kind or
        // type if they use the same keys.
        final ParamsBuilder params = createKindParams(kind, 1)
                .put("type", type);
        if (extra != null) {
            params.putAll(extra);
        }
        metricaLogger.sendEvent("searchlib_suggest_clicked", params);
    }

    public final void reportOverlayElementClick(@NonNull String kind,
                                                @NonNull String action) {
        // The action argument is sent under the key element.
        final ParamsBuilder params = createKindParams(kind, 1)
                .put("element", action);
        metricaLogger.sendEvent("searchlib_overlay_element_click", params);
    }
}
