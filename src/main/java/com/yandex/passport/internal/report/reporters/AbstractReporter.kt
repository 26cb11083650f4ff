/*
 * Gives every reporter a shared set of protected helpers that send an Event with its parameters to
 * one EventReporter. Each helper checks isEnabled before it sends anything, so a subclass can
 * switch off all of its reporting by overriding that one method. The overloads that take the event
 * as an argument simply forward to the Event extensions.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.report.Event
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.Param
import com.yandex.passport.internal.report.UidParam
import com.yandex.passport.internal.report.reportParam
import com.yandex.passport.internal.report.reportParamMap
import com.yandex.passport.internal.report.reportParams

abstract class AbstractReporter(private val eventReporter: EventReporter) {
    /**
     * Reports everything by default; the subclass overrides below tie this to a ReportingFeature
     * flag.
     */
    protected open fun isEnabled(): Boolean = true

    protected fun Event.reportMap(params: Map<String, String>) {
        if (!isEnabled()) return
        eventReporter.reportParamMap(this, params)
    }

    protected fun Event.reportList(params: Iterable<Param>) {
        if (!isEnabled()) return
        eventReporter.reportParams(this, params)
    }

    protected fun Event.reportParams(vararg params: Param) {
        reportList(params.toList())
    }

    protected fun Event.reportUid(uid: Uid) {
        if (!isEnabled()) return
        eventReporter.reportParam(this, UidParam(uid))
    }

    protected fun Event.reportEmpty() {
        if (!isEnabled()) return
        eventReporter.reportParams(this, emptyList())
    }

    /**
     * The JvmName renames are needed because each extension and its same-named overload compile to
     * the same JVM signature, such as reportParams(Event, Param[]); the two reportMap overloads
     * clash once Map's type arguments are erased.
     */
    @JvmName("reportEventParams")
    protected fun reportParams(event: Event, vararg params: Param) = event.reportParams(*params)

    @JvmName("reportEventList")
    protected fun reportList(event: Event, params: Iterable<Param>) = event.reportList(params)

    @JvmName("reportEventEmpty")
    protected fun reportEmpty(event: Event) = event.reportEmpty()

    /**
     * Values are flattened with toString, so a null value is sent as the text "null".
     */
    @JvmName("reportEventMap")
    protected fun reportMap(event: Event, params: Map<String, Any?>) =
        event.reportMap(params.mapValues { it.value.toString() })
}
