/*
 * Adapts sloth analytics events to DomikStatefulReporter. report converts each SlothMetricaEvent
 * into the matching WebAmMetricaEvent, copying its fields, and forwards it, while resetState and
 * setSocialConfiguration pass straight through.
 */
package com.yandex.passport.internal.sloth

import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.WebAmMetricaEvent

internal class SlothReporter(
    private val domikStatefulReporter: DomikStatefulReporter,
) {

    fun report(event: SlothMetricaEvent) {
        domikStatefulReporter.reportWebAmEvent(event.toWebAmMetricaEvent())
    }

    fun resetState() {
        domikStatefulReporter.resetState()
    }

    fun setSocialConfiguration(socialConfiguration: SocialConfiguration) {
        domikStatefulReporter.setSocialConfiguration(socialConfiguration)
    }

    /**
     * The when is exhaustive with no else branch, so a new SlothMetricaEvent subtype will not
     * compile until it is mapped here. Singleton objects are matched by equality, the other
     * subclasses by type.
     */
    private fun SlothMetricaEvent.toWebAmMetricaEvent(): WebAmMetricaEvent = when (this) {
        is SlothMetricaEvent.Activated -> WebAmMetricaEvent.Activated(mode, regType)
        SlothMetricaEvent.Canceled -> WebAmMetricaEvent.Canceled
        SlothMetricaEvent.CookieFetchFailed -> WebAmMetricaEvent.CookieFetchFailed
        SlothMetricaEvent.CookieFetchSucceeded -> WebAmMetricaEvent.CookieFetchSucceeded
        is SlothMetricaEvent.Error -> WebAmMetricaEvent.Error(message)
        is SlothMetricaEvent.Fallback -> WebAmMetricaEvent.Fallback(reason)
        is SlothMetricaEvent.MessageReceived -> WebAmMetricaEvent.MessageReceived(message)
        is SlothMetricaEvent.MessageSent -> WebAmMetricaEvent.MessageSent(message)
        SlothMetricaEvent.SmsReceived -> WebAmMetricaEvent.SmsReceived
        is SlothMetricaEvent.Success -> WebAmMetricaEvent.Success(analyticsFrom)
    }
}
