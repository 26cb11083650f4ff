/*
 * Runs one fintech request for a document: builds the JSON body, fetches the token, waits for the
 * answer and gives the parsed map to the callback the document supplied.
 */
package com.yandex.payment.sdk.flex.actions.ftrequestaction

import com.yandex.payment.sdk.flex.actions.FlexActionHandler
import com.yandex.payment.sdk.flex.api.models.FlexAction
import com.yandex.xplat.payment.sdk.ExtendedEventReporter

/**
 * Sends the document's request ("path", "body") with the payer's token; the answer goes to the
 * action's "on_result" callback.
 */
class FTRequestActionHandler(
    private val requestExecutor: RequestExecutor,
    private val dtoTransporterFactory: FTDtoTransporterFactory,
    private val oauthTokenProvider: OauthTokenProvider,
    private val eventReporter: ExtendedEventReporter
) : FlexActionHandler<FlexAction> {
    override suspend fun handle(action: FlexAction, params: Map<String, Any?>) {
        val path = params["path"] as? String ?: return
        // A null token sends the request without Authorization; a failed request throws out of
        // execute, so on_result is not called.
        val answer = requestExecutor.execute(path, dtoTransporterFactory.toRequestBody(params), oauthTokenProvider.getToken())
        @Suppress("UNCHECKED_CAST")
        (params["on_result"] as? (Map<String, Any?>) -> Unit)?.invoke(dtoTransporterFactory.fromResponseBody(answer))
    }
}
