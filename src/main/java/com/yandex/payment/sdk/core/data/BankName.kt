/*
 * Enumerates bank identifiers; ordinals follow declaration order, with UnknownBank as the last
 * constant.
 */
package com.yandex.payment.sdk.core.data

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
