package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.XPromise

/**
 * Card data cipher.
 */
interface CardDataCipher {
    /**
     * Encrypt card data
     */
    fun encrypt(cardData: String) : XPromise<CardDataCipherResult>
}
