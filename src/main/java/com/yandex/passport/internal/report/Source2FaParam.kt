package com.yandex.passport.internal.report

import com.yandex.passport.internal.report.reporters.WebCardReporter

/**
 * Where the 2FA web card came from, sent as the source name, e.g. "DataPush".
 */
internal class Source2FaParam(source2Fa: WebCardReporter.Source2Fa) : Param {
    override val name = "source_2fa"
    override val value = source2Fa.name
}
