/*
 * Reports that a corruption handler ran for a named storage; no isEnabled override is given, so
 * the base class version applies.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.StorageNameParam

internal class StorageReporter(
    eventReporter: EventReporter,
) : AbstractReporter(eventReporter) {

    fun reportCorruptionHandlerExecuted(storageName: String) {
        reportParams(Events.Storage.CorruptionHandlerExecuted, StorageNameParam(storageName))
    }
}
