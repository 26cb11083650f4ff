/*
 * Reports encryption, decryption and secret-handling failures as analytics events, each with the
 * thrown Throwable and a caller-supplied "from" label. isEnabled is tied to the encrypt-reporting
 * flag of ReportingFeature.
 */
package com.yandex.passport.internal.report.reporters

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.internal.features.ReportingFeature
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.FromParam
import com.yandex.passport.internal.report.ThrowableParam
import com.yandex.passport.internal.report.TypeCryptParam

@StabilityInferred(parameters = 0)
class EncryptReporter(
    eventReporter: EventReporter,
    private val feature: ReportingFeature
) : AbstractReporter(eventReporter) {

    /**
     * Reads the flag from ReportingFeature on every call instead of caching it in the reporter.
     */
    override fun isEnabled(): Boolean = feature.isEncryptReportingEnabled

    /**
     * Same two parameters as reportEncryptFailed; only the event constant differs.
     */
    fun reportDecryptFailed(th: Throwable, from: String) {
        reportParams(
            Events.Encrypter.DecryptFailed,
            ThrowableParam(th),
            FromParam(from),
        )
    }

    fun reportEncryptFailed(th: Throwable, from: String) {
        reportParams(
            Events.Encrypter.EncryptFailed,
            ThrowableParam(th),
            FromParam(from),
        )
    }

    /**
     * Adds typeCrypt as a third value to the same throwable and from pair.
     */
    fun reportSecretsFailed(th: Throwable, from: String, typeCrypt: String) {
        reportParams(
            Events.Encrypter.SecretsFailed,
            ThrowableParam(th),
            FromParam(from),
            TypeCryptParam(typeCrypt)
        )
    }

}
