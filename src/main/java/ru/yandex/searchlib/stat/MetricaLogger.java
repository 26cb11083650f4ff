/*
 * Builds named analytics events and hands them to a pluggable StatEventReporter. Each report
 * method creates a ParamsBuilder with newParams, fills its own keys and calls sendEvent. sendEvent
 * appends the common place, version and timestamp keys, logs the event when logging is on and
 * forwards the name and map. Until setStatEventReporter is called, the default reporter drops
 * every event and error, so early reports are lost rather than queued. Other stat classes in this
 * package reuse newParams, sendEvent and toKindParam to send their own events the same way.
 */
package ru.yandex.searchlib.stat;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import ru.yandex.searchlib.StatEventReporter;
import ru.yandex.searchlib.informers.InformersSettings;
import ru.yandex.searchlib.util.Log;

public class MetricaLogger {

    /**
     * A no-op default, so reports work without null checks before a real reporter is set.
     */
    @NonNull
    private StatEventReporter reporter = new StatEventReporter() {
        @Override
        public final void reportError(@NonNull final String description, @Nullable final Throwable throwable) {}

        @Override
        public final void reportEvent(@NonNull final String name,
                                      @NonNull final Map<String, Object> attributes) {}
    };

    @NonNull
    public static String toKindParam(@NonNull final String kind) {
        final String kindParam;
        switch (kind) {
            case "bar":
                kindParam = "bar";
                break;
            case "widget":
                kindParam = "widget";
                break;
            default:
                kindParam = "";
                break;
        }
        return kindParam;
    }

    /**
     * Package-private, so only stat classes in this package call it. The intent value joins action
     * and params name with a colon, and an empty or null name is written as "null"; for example,
     * action "VIEW" with no name gives "VIEW:null".
     */
    void reportApplicationOpen(@NonNull final String kind,
                               @NonNull final String package_,
                               @NonNull final String source,
                               @NonNull final String action,
                               @Nullable final String paramsName) {
        final ParamsBuilder params = newParams(4)
                .put("kind", toKindParam(kind))
                .put("source", source)
                .put("application", package_)
                .put("intent", action + ":" + (TextUtils.isEmpty(paramsName) ? "null" : paramsName));
        sendEvent("searchlib_application_open", params);
    }

    public void reportBarApplicationChanged(@Nullable final String appName, final boolean isEnabled) {
        // A null app name sends nothing at all.
        if (appName != null) {
            final ParamsBuilder params = newParams(2)
                    .put("app", appName)
                    .put("will_show_bar", isEnabled);
            sendEvent("searchlib_bar_application_changed", params);
        }
    }

    public void reportBarClicked(@NonNull final InformersSettings informersSettings,
                                 @Nullable final String hint,
                                 final boolean openSerp,
                                 final boolean isVoice,
                                 final @NonNull String kind) {
        // Capacity 7 covers the four keys here plus the three informer flags added below; trend is
        // true whenever a non-empty hint exists, and the hint text itself is not sent.
        final ParamsBuilder attributes = newParams(7)
                .put("trend", !TextUtils.isEmpty(hint))
                .put("open_serp", openSerp)
                .put("voice", isVoice)
                .put("bar_style", kind);
        putInformersAttributes(attributes, informersSettings);

        sendEvent("searchlib_bar_clicked", attributes);
    }

    public void reportBarElementClicked(@NonNull final String element, @NonNull final String kind) {
        final ParamsBuilder attributes = newParams(2)
                .put("element", element)
                .put("bar_style", kind);

        sendEvent("searchlib_bar_element_clicked", attributes);
    }

    public void reportEnableBar(final boolean enable, final int installSource) {
        // install_source is sent only when enabling with a source other than -1, so enable=true
        // with source -1, or any disable, sends only enable.
        final ParamsBuilder attributes = newParams(2)
                .put("enable", enable)
                .putIf("install_source", installSource, enable && installSource != -1);
        sendEvent("searchlib_enable_bar", attributes);
    }

    public void reportError(@NonNull final String description,
                             @Nullable final Throwable throwable) {
        // Writing to the local log depends on Log.isEnabled, but the reporter gets the error
        // either way.
        if (Log.isEnabled()) {
            Log.error("[SL:MetricaLogger]", description, throwable);
        }
        reporter.reportError(description, throwable);
    }

    public void reportExternalAppWakeup(@NonNull final String purpose,
                                        @NonNull final String from,
                                        @Nullable final String extra) {
        // extra is put even when null, so the key is present with a null value.
        final ParamsBuilder params = newParams(3)
                .put("from", from)
                .put("purpose", purpose)
                .put("extra", extra);
        sendEvent("searchlib_external_app_wakeup", params);
    }

    public void reportAppEvent(@NonNull final String description, @NonNull final String packageName) {
        final ParamsBuilder params = newParams(1).put("application", packageName);
        // The caller's description becomes the event name, so this event has no fixed name.
        sendEvent(description, params);
    }

    public void reportInformersChanged(@NonNull final String which, final boolean isEnabled) {
        final ParamsBuilder params = newParams(2)
                .put("changed", which)
                .put("value", isEnabled);
        sendEvent("searchlib_informers_changed", params);
    }

    public void reportInformersUpdateScheduleFailed(@NonNull final String source) {
        final ParamsBuilder params = newParams(1).put("reason", source);
        sendEvent("searchlib_informers_update_schedule_failed", params);
    }

    public void reportInformersUpdateStarted(@NonNull final String uuid,
                                             final boolean autoUpdate,
                                             final boolean force,
                                             final boolean online,
                                             @NonNull final String source) {
        final ParamsBuilder params = newParams(5)
                .put("update_uuid", uuid)
                .put("job_scheduler", autoUpdate)
                .put("force", force)
                .put("network", online)
                .put("bucket", source);
        sendEvent("searchlib_informers_update_started", params);
    }

    public void reportInformersUpdated(@NonNull final String uuid,
                                       final boolean autoUpdate,
                                       final boolean force,
                                       final boolean online,
                                       @NonNull final String source,
                                       @NonNull final String result) {
        final ParamsBuilder params = newParams(6)
                .put("update_uuid", uuid)
                .put("job_scheduler", autoUpdate)
                .put("force", force)
                .put("network", online)
                .put("bucket", source)
                .put("result", result);
        sendEvent("searchlib_informers_updated", params);
    }

    public void reportInstall() {
        // No keys of its own; the event still carries the three common keys from sendEvent.
        final ParamsBuilder params = newParams(0);
        sendEvent("searchlib_install", params);
    }

    public void reportSearchClicked(@NonNull final String kind,
                                    @NonNull final String source,
                                    @Nullable final String uuid,
                                    @Nullable final String application) {
        // uuid and application may be null and are then sent as null values, not left out.
        final ParamsBuilder params = newParams(4)
                .put("kind", toKindParam(kind))
                .put("source", source)
                .put("searchlib_uuid", uuid)
                .put("application", application);
        sendEvent("searchlib_search_clicked", params);
    }

    public void reportSettingsChanged(@NonNull final String settings, final boolean isEnabled) {
        final ParamsBuilder params = newParams(2)
                .put("changed", settings)
                .put("value", isEnabled);
        sendEvent("searchlib_settings_changed", params);
    }

    public void reportSplashAction(final boolean optIn,
                                   @NonNull final String action,
                                   @NonNull final String kind) {
        final ParamsBuilder params = newParams(3)
                .put("kind", kind)
                .put("opt_in", optIn)
                .put("action", action);
        sendEvent("searchlib_splash_action", params);
    }

    public void reportSplashShown(final boolean optIn, @NonNull final String kind) {
        final ParamsBuilder params = newParams(2)
                .put("kind", kind)
                .put("opt_in", optIn);
        sendEvent("searchlib_splash_shown", params);
    }

    public void reportUpdate() {
        final ParamsBuilder params = newParams(0);
        sendEvent("searchlib_update", params);
    }

    public void reportInformersUpdateDelayed(final long delayMillis,
                                             final long adaptiveUpdatePeriod,
                                             @Nullable final Long timeSinceLastAttempt) {
        // A null timeSinceLastAttempt is likewise stored as a null value.
        final ParamsBuilder params = newParams(3)
                .put("delay", delayMillis)
                .put("ttl_value", adaptiveUpdatePeriod)
                .put("time_since_last_attempt", timeSinceLastAttempt);
        sendEvent("searchlib_informers_update_delayed", params);
    }

    public void reportSkipInformersUpdateDelay(final long delayMillis,
                                               final long timeSinceLastDelay) {
        final ParamsBuilder params = newParams(2)
                .put("delay", delayMillis)
                .put("time_since_delay", timeSinceLastDelay);
        sendEvent("searchlib_skip_informers_update_delay_in_progress", params);
    }

    public void sendEvent(@NonNull final String description, @NonNull final ParamsBuilder params) {
        // These keys go into the caller's builder and overwrite any keys of the same name, so a
        // builder reused for a second event just gets fresh values; the timestamp is in whole
        // seconds, e.g. 90500 ms becomes 90.
        params.put("place", "SearchLib")
                .put("version", "6024001")
                .put("timestamp", TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
        if (Log.isEnabled()) {
            Log.debug("[SL:MetricaLogger]", "Report event name: " + description + "; attributes: " + params);
        }
        // The builder's own map is passed, not a copy, so later changes to the builder also change
        // the map the reporter holds.
        reporter.reportEvent(description, params.getParams());
    }

    @NonNull
    public ParamsBuilder newParams(final int initialCapacity) {
        // Adds 3 to the requested capacity for the common keys sendEvent appends, so newParams(2)
        // creates a map sized for 5.
        return new ParamsBuilder(initialCapacity + 3);
    }

    /**
     * Replaces the reporter for all later reports; earlier events are not replayed.
     */
    public void setStatEventReporter(@NonNull final StatEventReporter reporter) {
        this.reporter = reporter;
    }

    @NonNull
    private static ParamsBuilder putInformersAttributes(@NonNull final ParamsBuilder params,
                                                        @NonNull final InformersSettings informersSettings) {
        // The currency informer is reported under the key "rates".
        final boolean isEablesRates = informersSettings.isInformerEnabled("currency");
        final boolean isEablesTraffic = informersSettings.isInformerEnabled("traffic");
        final boolean isEablesWeather = informersSettings.isInformerEnabled("weather");

        params.put("weather", isEablesWeather)
              .put("traffic", isEablesTraffic)
              .put("rates", isEablesRates);
        return params;
    }
}
