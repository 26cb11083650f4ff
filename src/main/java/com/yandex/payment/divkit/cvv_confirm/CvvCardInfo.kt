/*
 * Holds a card's payment system and suffix as two read-only strings.
 */
package com.yandex.payment.divkit.cvv_confirm

class CvvCardInfo(
    val cardSystem: String,
    val cardSuffix: String
)
