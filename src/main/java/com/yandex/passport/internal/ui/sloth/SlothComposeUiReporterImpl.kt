/*
 * Adapts the UI reporter interface to a report delegate and passes both named events with
 * parameters and metrica events through unchanged.
 */
package com.yandex.passport.internal.ui.sloth

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.sloth.SlothMetricaEvent
import com.yandex.passport.sloth.dependencies.SlothReportDelegate
import com.yandex.passport.sloth.ui.SlothComposeUiReporter

@StabilityInferred(parameters = 0)
public class SlothComposeUiReporterImpl(
    slothReporter: SlothReportDelegate
) : SlothComposeUiReporter {

    private val reportDelegate = slothReporter

    override fun reportEvent(identifier: String, params: Map<String, Any>) {
        reportDelegate.reportEvent(identifier, params)
    }

    /**
     * Metrica events go to the delegate's own metrica method, not to reportEvent.
     */
    override fun report(event: SlothMetricaEvent) {
        reportDelegate.reportMetricaEvent(event)
    }
}
