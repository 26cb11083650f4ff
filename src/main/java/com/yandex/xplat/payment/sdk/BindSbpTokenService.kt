package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.XPromise

/**
 * Per the docs below, startSbpBinding begins binding and polls it to the end, bindSbpToken checks
 * the SMS code guess, completeSbpBinding asks for the code again and checkSbpBinding unbinds a
 * token. cancel stops the binding and all related processes.
 */
interface BindSbpTokenService {
    /**
     * Initiates SBP-token binding through the bank's `redirectUrl`
     *
     * @param redirectUrl Where the bank returns after the binding
     * @param listener Called when the bank page for the binding is to be opened
     */
    fun startSbpBinding(redirectUrl: String, listener: BindSbpTokenCallback): XPromise<SbpTokenBindingInfo>

    /**
     * Unbinds the token `tokenId`
     */
    fun checkSbpBinding(tokenId: String): XPromise<BaseSbpResponse>

    /**
     * Checks the code the user entered for the verification
     *
     * @param tokenId Id of the token being verified
     * @param verificationId Id of the verification
     * @param guess Code the user entered
     */
    fun bindSbpToken(tokenId: String, verificationId: String, guess: String, method: ChallengeMethod): XPromise<VerifySbpTokenInfo>

    /**
     * Asks for the SMS code to be sent again
     */
    fun completeSbpBinding(tokenId: String, verificationId: String): XPromise<SmsCodeResendInfo>

    /**
     * Cancels binding operation and all related processes
     */
    fun cancel()
}
