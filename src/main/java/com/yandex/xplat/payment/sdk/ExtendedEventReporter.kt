/*
 * Reports an event either on its own or with a promise, and gives back a promise of that same
 * type.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.XPromise
import com.yandex.xplat.eventus.common.EventusEvent

interface ExtendedEventReporter {
    fun reportEvent(event: EventusEvent)
    fun <T> reportEventWithPromise(event: EventusEvent, promise: XPromise<T>): XPromise<T>
}
