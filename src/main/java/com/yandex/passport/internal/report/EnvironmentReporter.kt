/*
 * Replaces the analytics client's app environment with a list of params. It clears the old
 * environment, drops params whose names have either experiment prefix, and stores each remaining
 * name and value, logging each at verbose level when logging is on.
 */
package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import io.appmetrica.analytics.IReporterYandex

@StabilityInferred(parameters = 0)
class EnvironmentReporter(private val client: IReporterYandex) {

    fun reportEnvironment(params: List<Param>) {
        // Clearing first means keys left out of this call do not carry over from an earlier call.
        client.clearAppEnvironment()
        // Params with these experiment prefixes are not put into the app environment
        val environmentParams = params.filterNot { param ->
            param.name.startsWith("experiments_ios_") || param.name.startsWith("experiments_reporting_")
        }
        // For example, "experiments_ios_x" is skipped while "experiments_x" is stored.
        environmentParams.forEach { param ->
            client.putAppEnvironmentValue(param.name, param.value)
            // The check skips building the log string when logging is off.
            if (KLog.isEnabled()) {
                KLog.log(LogLevel.VERBOSE, "[ENVIRONMENT EVENT]", "${param.name}: ${param.value}")
            }
        }
    }
}
