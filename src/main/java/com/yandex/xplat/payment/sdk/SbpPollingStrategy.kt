package com.yandex.xplat.payment.sdk

/**
 * SBP polling strategy.
 *
 * @property resolveOnSbpUrl polling will be finished immediately after the SBP URL has been issued.
 * @property resolveOnSuccess polling will be finished after the SBP URL has been issued and the payment has been successful.
 *
 */
public enum class SbpPollingStrategy {
    /**
     * Checked by SbpPaymentPollingHandler right after the form callback has fired.
     */
    resolveOnSbpUrl,
    resolveOnSuccess;
}
