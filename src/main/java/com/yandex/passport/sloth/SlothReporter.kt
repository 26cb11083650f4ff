/*
 * Passes Sloth analytics events, named events with loose parameters, and throwables straight to
 * the report delegate, unchanged and without keeping any state of its own.
 */
package com.yandex.passport.sloth

import com.yandex.passport.sloth.dependencies.SlothReportDelegate

internal class SlothReporter(
    private val delegate: SlothReportDelegate,
) {
    fun report(event: SlothMetricaEvent) {
        delegate.reportMetricaEvent(event)
    }

    fun reportWithParams(identifier: String, params: Map<String, Any?>) {
        delegate.reportEvent(identifier, params)
    }

    fun reportThrowable(throwable: Throwable) {
        delegate.reportError(throwable)
    }
}
