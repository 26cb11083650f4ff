/*
 * Each method chooses a diary event and passes it, with its params, to reportParams from
 * AbstractReporter. A failed database operation is sent as its MethodDiary value, for example
 * "insert_parameter".
 */
package com.yandex.passport.internal.report.diary

import com.yandex.passport.internal.report.DiaryCountParam
import com.yandex.passport.internal.report.DiaryMethodParam
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.ThrowableParam
import com.yandex.passport.internal.report.reporters.AbstractReporter

/**
 * Reports the diary's failures to keep its records and the stats an upload sends.
 */
internal class DiaryReporter(eventReporter: EventReporter) : AbstractReporter(eventReporter) {

    fun reportInternalError(throwable: Throwable, method: MethodDiary) {
        reportParams(Events.Diary.Error, DiaryMethodParam(method.value), ThrowableParam(throwable))
    }

    fun reportMethodStats(stats: DiaryMethodStats) {
        // The method's name is part of the event itself, so each method gets its own event, with
        // the call count as its only param.
        reportParams(Events.Diary.Methods.Method(stats.name), DiaryCountParam(stats.count))
    }

    fun reportParameterStats(stats: DiaryParameterStats) {
        // Both the parameter's name and its value go into the event path; the owning method and
        // the count travel as params.
        reportParams(
            Events.Diary.Params.Param(stats.name).Value(stats.value),
            DiaryMethodParam(stats.methodName),
            DiaryCountParam(stats.count),
        )
    }

    fun reportUpload(count: Int) {
        reportParams(Events.Diary.Upload, DiaryCountParam(count))
    }
}
