/*
 * Reporting sink for named events with parameters, for thrown errors and for Metrica events.
 */
package com.yandex.passport.sloth.dependencies

import com.yandex.passport.sloth.SlothMetricaEvent

interface SlothReportDelegate {
    fun reportEvent(identifier: String, params: Map<String, Any?>)
    fun reportError(throwable: Throwable)
    fun reportMetricaEvent(event: SlothMetricaEvent)
}
