/*
 * Forwards metrics to a SlothUiInteractor that is attached later through the mutable interactor
 * field. Until that field is set, both methods only log an error when logging is enabled, and the
 * event is neither delivered nor kept.
 */
package com.yandex.passport.sloth.ui

import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.sloth.SlothMetricaEvent

class SlothUiReporter {

    var interactor: SlothUiInteractor? = null

    fun report(event: SlothMetricaEvent) {
        interactor?.logMetricaEvent(event) ?: run {
            if (KLog.isEnabled()) {
                KLog.log(LogLevel.ERROR, null, "interactor is not ready")
            }
        }
    }

    fun reportEvent(identifier: String, params: Map<String, Any?>) {
        interactor?.reportEvent(identifier, params) ?: run {
            if (KLog.isEnabled()) {
                KLog.log(LogLevel.ERROR, null, "interactor is not ready")
            }
        }
    }
}
