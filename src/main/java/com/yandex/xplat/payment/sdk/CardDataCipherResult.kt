package com.yandex.xplat.payment.sdk

/**
 * Result of card data encryption.
 *
 * @property dataEncryptedBase64 encrypted card data in Base64
 * @property hashAlgorithm name of the hash algorithm
 *
 * @see com.yandex.xplat.payment.sdk.CardDataCipher.encrypt
 */
class CardDataCipherResult(val dataEncryptedBase64: String, val hashAlgorithm: String)
