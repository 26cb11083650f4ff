// Stand-in for AppMetrica's internal reporter interface (com.yandex.metrica), which can't be had here.
package com.yandex.metrica;

import java.util.Map;

public interface IReporterInternal {

    void reportEvent(String eventName, Map<String, Object> attributes);

    void reportDiagnosticEvent(String eventName, Map<String, Object> attributes);

    void putAppEnvironmentValue(String key, String value);
}
