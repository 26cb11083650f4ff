package com.yandex.xplat.payment.sdk

/**
 * Apple Pay, which the shared payment core names for its iOS build; Android passes none.
 */
interface ApplePayProcessing
