/*
 * Both events carry the same two params built by propertiesParams, which returns an array. That
 * array is spread into reportParams' vararg. A failure puts the throwable and its message ahead of
 * them.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.internal.properties.UpdateableProperties
import com.yandex.passport.internal.report.CommonParam
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.ThrowableMessageParam
import com.yandex.passport.internal.report.ThrowableParam

/**
 * Reports how the host's properties were taken: the updates sent after initialising.
 */
internal class PassportInitReporter(eventReporter: EventReporter) : AbstractReporter(eventReporter) {

    fun reportUpdateSuccess(properties: UpdateableProperties) {
        // With headers {A: x, B: y}, the headers param is "A, B", using joinToString's default ",
        // " separator. A url_override of {k: v} becomes "k=v".
        reportParams(Events.AmDiagnostic.UpdatePropertiesSuccess, *propertiesParams(properties))
    }

    fun reportUpdateFailure(throwable: Throwable, properties: UpdateableProperties) {
        reportParams(
            Events.AmDiagnostic.UpdatePropertiesError,
            ThrowableParam(throwable),
            ThrowableMessageParam(throwable),
            *propertiesParams(properties),
        )
    }

    // Only the header names are sent: their values may carry the host's secrets.
    private fun propertiesParams(properties: UpdateableProperties) = arrayOf(
        CommonParam("headers", properties.headers.keys.joinToString()),
        CommonParam("url_override", properties.urlOverride.entries.joinToString { "${it.key}=${it.value}" }),
    )
}
