/*
 * The three YB card kinds that PaymentMethodsFilter can list as allowed.
 */
package com.yandex.xplat.payment.sdk

enum class YBCardType {
    YB_PLUS_CARD,
    YB_PRO_CARD,
    YB_CREDIT_LIMIT_CARD
}
