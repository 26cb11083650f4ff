/*
 * Keeps the time of the last report in a private shared preferences file. Each run reports the
 * properties only when no time is stored or the stored time is not within the last 24 hours, and
 * then saves the current time.
 */
package com.yandex.passport.internal.usecase

import android.content.Context
import com.yandex.passport.common.TimeProvider
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.internal.properties.UpdateableProperties
import com.yandex.passport.internal.report.reporters.PassportInitReporter

/**
 * Reports a successful update of the host's properties at most once a [REPORT_INTERVAL_MILLIS]:
 * a host may send its properties on every start.
 */
internal class LimitedUpdatedPropertiesReportUseCase(
    private val context: Context,
    dispatchers: CoroutineDispatchers,
    private val timeProvider: TimeProvider,
    private val passportInitReporter: PassportInitReporter,
) : UseCase<UpdateableProperties, Unit>(dispatchers.io) {

    override suspend fun run(params: UpdateableProperties) {
        val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        val now = timeProvider.currentTimeMillis()
        val lastReport = preferences.getLong(KEY_LAST_REPORT, 0L)
        // A stored 0 means nothing has been reported yet. Example: with the last report at 1000,
        // now = 1000 + 86,399,999 is skipped, while now = 1000 + 86,400,000 reports. A negative
        // difference falls outside the range, so it reports too.
        if (lastReport != 0L && now - lastReport in 0 until REPORT_INTERVAL_MILLIS) {
            return
        }
        passportInitReporter.reportUpdateSuccess(params)
        // The time is saved only after the report, and apply() writes it asynchronously.
        preferences.edit().putLong(KEY_LAST_REPORT, now).apply()
    }

    private companion object {
        const val PREFERENCES_NAME = "passport_updated_properties_report"
        const val KEY_LAST_REPORT = "last_report_time"
        const val REPORT_INTERVAL_MILLIS = 24 * 60 * 60 * 1000L
    }
}
