/*
 * Sends card tokenization requests through DiehardBackendApi and reports each one as an analytics
 * event. tokenize sends only a cvn, while tokenizeNewCard sends the full card. Both draw an id
 * from the requestId supplier on each call and build a TokenizeRequest with method "card" and the
 * caller's context. Both then hand the backend promise to reportEventWithPromise and return the
 * promise it gives back.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.MapJSONItem
import com.yandex.xplat.common.XPromise

class TokenizationService(
    private val requestId: () -> String,
    private val diehardBackendAPI: DiehardBackendApi,
    private val eventReporter: ExtendedEventReporter
) : TokenizeService {
    override fun tokenize(cvn: String, context: MapJSONItem): XPromise<TokenizeResponse> {
        // The supplier is invoked on every call rather than once at construction.
        val requestId = this.requestId.invoke()
        val request = TokenizeRequest(
            requestId = requestId,
            paymentMethod = "card",
            data = TokenizeCardData(null, null, null, null, cvn),
            context
        )
        return eventReporter.reportEventWithPromise(
            PaymentAnalytics.events.tokenizeEvent(),
            diehardBackendAPI.tokenize(request)
        )
    }

    override fun tokenizeNewCard(card: TokenizeNewCardData, context: MapJSONItem): XPromise<TokenizeResponse> {
        val requestId = this.requestId.invoke()
        val request = TokenizeRequest(
            requestId = requestId,
            paymentMethod = "card",
            data = TokenizeCardData(
                pan = card.pan,
                expiration_year = card.expiration_year,
                expiration_month = card.expiration_month,
                holder_name = card.holder_name,
                cvn = card.cvn
            ),
            context
        )
        // The event gets the value from maskCardNumberKeepBin, not the raw pan.
        val maskedPan = maskCardNumberKeepBin(card.pan)
        return eventReporter.reportEventWithPromise(
            PaymentAnalytics.events.tokenizeNewCardEvent(maskedPan),
            diehardBackendAPI.tokenize(request)
        )
    }
}
