package com.yandex.passport.sloth.ui

import com.yandex.passport.sloth.SlothMetricaEvent

/**
 * Analytics sink accepting raw event names with parameters or typed SlothMetricaEvent values.
 */
internal interface SlothComposeUiReporter  {

    fun reportEvent(identifier: String, params: Map<String, Any>)

    fun report(event: SlothMetricaEvent)
}
