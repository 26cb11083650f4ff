package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.XPromise

/**
 * Per the docs below, startSbpBinding begins binding, checkSbpBinding polls with the eternal
 * token, and completeSbpBinding exchanges it for a purchase token. cancel stops the binding and
 * all related processes.
 */
internal interface BindSbpTokenService {
    /**
     * Initiates SBP-token binding for `tokenToBind`
     *
     * @param tokenToBind Token to be exchanged for `eternalToken`
     * @param listener Called when the process initiation result (second step) is complete
     */
    fun startSbpBinding(tokenToBind: String, listener: BindSbpTokenCallback): XPromise<Unit>

    /**
     * Make polling request
     *
     * @param eternalToken Token to be exchanged for `purchaseToken`
     */
    fun checkSbpBinding(eternalToken: String): XPromise<PollingResult>

    /**
     * Exchanges `eternalToken` for `purchaseToken`
     *
     * @param eternalToken Token to be exchanged for `purchaseToken`
     * @param paymentMethodId Id of a payment method
     */
    fun completeSbpBinding(eternalToken: String, paymentMethodId: String): XPromise<String>

    /**
     * Binds card to email in order to get `purchaseToken`
     */
    fun bindSbpToken(bankId: String, email: String,
                     tag: String?,
                     challengeMethod: ChallengeMethod): XPromise<String>

    /**
     * Cancels binding operation and all related processes
     */
    fun cancel()
}
