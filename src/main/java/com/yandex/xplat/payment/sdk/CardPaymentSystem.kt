/*
 * Card payment systems under the names the backend uses; each constant's string equals its own
 * name.
 */
package com.yandex.xplat.payment.sdk

enum class CardPaymentSystem(val value: String) {
    AmericanExpress("AmericanExpress"),
    DinersClub("DinersClub"),
    DiscoverCard("DiscoverCard"),
    HUMO("HUMO"),
    JCB("JCB"),
    Maestro("Maestro"),
    MasterCard("MasterCard"),
    MIR("MIR"),
    UnionPay("UnionPay"),
    Uzcard("Uzcard"),
    VISA("VISA"),
    VISA_ELECTRON("VISA_ELECTRON"),
    UNKNOWN("UNKNOWN");

    override fun toString(): String = value
}

/**
 * The payment system named by the backend's string; an unknown name gives UNKNOWN.
 */
fun parseCardPaymentSystem(value: String?): CardPaymentSystem {
    // Matches the string exactly, case included: "VISA" gives VISA, while "visa" or null gives
    // UNKNOWN.
    return CardPaymentSystem.values().firstOrNull { it.toString() == value } ?: CardPaymentSystem.UNKNOWN
}
