package com.yandex.passport.internal.report.diary

import com.yandex.passport.internal.report.DiaryMethodParam
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.ThrowableParam
import com.yandex.passport.internal.report.reporters.AbstractReporter

/**
 * Reports the diary's failures to keep its records.
 */
internal class DiaryReporter(eventReporter: EventReporter) : AbstractReporter(eventReporter) {

    fun reportInternalError(throwable: Throwable, method: MethodDiary) {
        reportParams(Events.Diary.Error, DiaryMethodParam(method.value), ThrowableParam(throwable))
    }
}
