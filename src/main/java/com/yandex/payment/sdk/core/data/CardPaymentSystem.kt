/*
 * Card payment networks as enum constants, with Unknown as the last one.
 */
package com.yandex.payment.sdk.core.data

enum class CardPaymentSystem {
    AmericanExpress,
    DinersClub,
    DiscoverCard,
    JCB,
    HUMO,
    Maestro,
    MasterCard,
    MIR,
    UnionPay,
    Uzcard,
    Visa,
    VisaElectron,
    Unknown
}
