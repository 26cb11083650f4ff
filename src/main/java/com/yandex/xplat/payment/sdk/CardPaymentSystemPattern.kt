package com.yandex.xplat.payment.sdk

/**
 * @property intervalStart string with the lower bound of card number prefixes
 * @property intervalEnd string with the upper bound of card number prefixes (if null, [intervalStart] is used)
 */
class CardPaymentSystemPattern(val intervalStart: String, val intervalEnd: String?)
