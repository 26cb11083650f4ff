package com.yandex.xplat.payment.sdk

/**
 * Result of card binding.
 *
 * @property cardId identifier of bound card
 * @property rrn a retrieval reference number of transaction
 */
class CardBindingInfo(val cardId: String, val rrn: String?)
