/*
 * Supplies the extra fields attached to analytics reports: a fixed version string, the app
 * signature fetched once on first use, and all current experiment entries.
 */
package com.yandex.passport.internal.analytics

import com.yandex.passport.internal.ContextUtils
import com.yandex.passport.internal.flags.experiments.ExperimentsHolder

internal class ExperimentsAndVersionAnalyticsExtension(
    private val experimentsHolder: ExperimentsHolder,
    private val contextUtils: ContextUtils
) : (MutableMap<String, String?>) -> Unit {
    private val signatureReportInfo by lazy { contextUtils.getAppSignature() }
    override fun invoke(data: MutableMap<String, String?>) {
        data["am_version"] = "7.31.0"
        data["app_signature"] = signatureReportInfo
        // Added last, so an experiment key named am_version or app_signature overwrites the value
        // set above.
        data.putAll(experimentsHolder.allForMetrica)
    }
}
