/*
 * Defines a fixed set of bank identifiers and turns a string into one of them. The match is exact
 * and falls back to UnknownBank.
 */
package com.yandex.xplat.payment.sdk

enum class BankName {
    AlfaBank,
    SberBank,
    Tinkoff,
    Vtb,
    GazpromBank,
    BankOfMoscow,
    OpenBank,
    PromsvyazBank,
    RosBank,
    Qiwi,
    CitiBank,
    UnicreditBank,
    RaiffeisenBank,
    UnknownBank
}

/**
 * Returns UnknownBank for null and for any string that matches no constant exactly. For example,
 * "sberbank" and "Sber" both give UnknownBank, while "SberBank" gives SberBank.
 */
fun parseBankName(str: String?): BankName {
    if (str == null) {
        return BankName.UnknownBank
    }
    // Each branch compares with the constant's toString(), which is the enum name because none is
    // overridden here. A new constant needs its own branch here, or it will parse as UnknownBank.
    return when (str) {
        BankName.AlfaBank.toString() -> BankName.AlfaBank
        BankName.SberBank.toString() -> BankName.SberBank
        BankName.Tinkoff.toString() -> BankName.Tinkoff
        BankName.Vtb.toString() -> BankName.Vtb
        BankName.GazpromBank.toString() -> BankName.GazpromBank
        BankName.BankOfMoscow.toString() -> BankName.BankOfMoscow
        BankName.OpenBank.toString() -> BankName.OpenBank
        BankName.PromsvyazBank.toString() -> BankName.PromsvyazBank
        BankName.RosBank.toString() -> BankName.RosBank
        BankName.Qiwi.toString() -> BankName.Qiwi
        BankName.CitiBank.toString() -> BankName.CitiBank
        BankName.UnicreditBank.toString() -> BankName.UnicreditBank
        BankName.RaiffeisenBank.toString() -> BankName.RaiffeisenBank
        else -> BankName.UnknownBank
    }
}
