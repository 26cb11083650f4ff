// Stand-in for AppMetrica's internal entry point (com.yandex.metrica), which can't be had here:
// reporters keep the events they are given in memory, one reporter per API key.
package com.yandex.metrica;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class YandexMetricaInternal {

    private static final Map<String, MemoryReporter> REPORTERS = new HashMap<>();

    private YandexMetricaInternal() {
    }

    public static synchronized IReporterInternal getReporter(Context context, String apiKey) {
        MemoryReporter reporter = REPORTERS.get(apiKey);
        if (reporter == null) {
            reporter = new MemoryReporter();
            REPORTERS.put(apiKey, reporter);
        }
        return reporter;
    }

    public static final class MemoryReporter implements IReporterInternal {

        private final List<String> events = Collections.synchronizedList(new ArrayList<>());
        private final Map<String, String> environment = Collections.synchronizedMap(new LinkedHashMap<>());

        @Override
        public void reportEvent(String eventName, Map<String, Object> attributes) {
            events.add(eventName + (attributes == null ? "" : " " + attributes));
        }

        @Override
        public void reportDiagnosticEvent(String eventName, Map<String, Object> attributes) {
            events.add("diagnostic " + eventName + (attributes == null ? "" : " " + attributes));
        }

        @Override
        public void putAppEnvironmentValue(String key, String value) {
            environment.put(key, value);
        }

        public List<String> getEvents() {
            return new ArrayList<>(events);
        }

        public Map<String, String> getEnvironment() {
            return new LinkedHashMap<>(environment);
        }
    }
}
