package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.XPromise
import com.yandex.xplat.eventus.common.EventusEvent

interface ExtendedEventReporter {
    fun reportEvent(event: EventusEvent)
    /**
     * Unlike reportEvent, this takes a promise and returns one.
     */
    fun reportEventWithPromise(event: EventusEvent, promise: XPromise<Unit>): XPromise<Unit>
}
