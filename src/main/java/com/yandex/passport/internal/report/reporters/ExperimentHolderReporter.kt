/*
 * Forwards a ready-made param list to EnvironmentReporter.reportEnvironment unchanged. It does not
 * extend AbstractReporter, so no isEnabled check applies here.
 */
package com.yandex.passport.internal.report.reporters

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.internal.report.EnvironmentReporter
import com.yandex.passport.internal.report.Param

@StabilityInferred(parameters = 0)
internal class ExperimentHolderReporter(
    private val eventReporter: EnvironmentReporter,
) {
    fun report(params: List<Param>) {
        eventReporter.reportEnvironment(params)
    }
}
