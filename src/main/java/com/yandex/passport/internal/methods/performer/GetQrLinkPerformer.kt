/*
 * Requests a QR login link for an environment and path and wraps the response in a QrLink. Two
 * environment forms are involved: the caller's form is mapped into the network layer's form for
 * the request, and the QrLink keeps the caller's form. On failure the error is first reported
 * through LinkAuthReporter and then rethrown as a mapped exception.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.common.util.runBlockingCatching
import com.yandex.passport.data.network.GetQrLinkRequest
import com.yandex.passport.internal.account.implToEnvironment
import com.yandex.passport.internal.link_auth.QrLink
import com.yandex.passport.internal.methods.Method
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper
import com.yandex.passport.internal.report.reporters.LinkAuthReporter

internal class GetQrLinkPerformer(
    private val getQrLinkRequest: GetQrLinkRequest,
    private val performerErrorMapper: PerformerErrorMapper,
    private val reporter: LinkAuthReporter,
    private val environmentDataMapper: EnvironmentDataMapper,
) : MethodPerformer<QrLink, Method.GetQrLink> {

    override fun perform(method: Method.GetQrLink) = runBlockingCatching {
        val params = GetQrLinkRequest.Params(
            environment = environmentDataMapper.map(method.environment.implToEnvironment()),
            qrPath = method.qrPath,
        )
        // getOrThrow turns a failed request Result into an exception inside runBlockingCatching,
        // so request errors follow the same reporting and mapping path as any other exception in
        // this block.
        getQrLinkRequest.run(params).getOrThrow().let {
            // The environment is taken from the method rather than from the response, so the
            // caller gets back the same environment object it passed in.
            QrLink(
                environment = method.environment,
                requestBody = it.requestBody,
                linkPath = it.linkPath,
                linkPrefix = it.linkPrefix,
                expirationMillis = it.expirationMillis,
                autoprefixisationMinutes = it.autoprefixisationMinutes,
                trackId = it.trackId,
            )
        }
    }.recoverCatching {
        // Reporting comes before mapping so the reporter sees the original exception, not the
        // mapped one.
        reporter.reportGetQrLinkError(it)
        throw performerErrorMapper.mapException(it)
    }
}
