/*
 * Applies the method's updateable properties and then passes them to
 * LimitedUpdatedPropertiesReportUseCase, inside a blocking call that turns any throw into a failed
 * Result. When a failure happens, it is logged at debug level if logging is on, then reported
 * along with the properties that were being applied.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.util.runBlockingCatching
import com.yandex.passport.internal.methods.Method
import com.yandex.passport.internal.properties.PropertyUpdater
import com.yandex.passport.internal.report.reporters.PassportInitReporter
import com.yandex.passport.internal.usecase.LimitedUpdatedPropertiesReportUseCase

internal class UpdatePropertiesPerformer(
    private val propertyUpdater: PropertyUpdater,
    private val limitedUpdatedPropertiesReportUseCase: LimitedUpdatedPropertiesReportUseCase,
    private val reporter: PassportInitReporter,
) : MethodPerformer<Unit, Method.UpdateProperties> {

    override fun perform(method: Method.UpdateProperties): Result<Unit> {
        return runBlockingCatching {
            // The report step after this runs only if the update returns without throwing.
            propertyUpdater.update(method.updateableProperties)
            limitedUpdatedPropertiesReportUseCase.run(method.updateableProperties)
            // Makes the block's value Unit, whatever the report use case returns.
            Unit
        }.onFailure {
            if (KLog.isEnabled()) {
                KLog.log(LogLevel.DEBUG, null, "onFailure $it")
            }
            // onFailure returns the same Result, so the caller still gets the original failure
            // after it has been reported.
            reporter.reportUpdateFailure(it, method.updateableProperties)
        }
    }
}
