/*
 * Sink for named events with string parameters and for RtmError values.
 */
package com.yandex.passport.internal.report

interface Reporter {
    fun report(event: String, paramsMap: Map<String, String>)

    fun reportError(error: RtmError)
}
