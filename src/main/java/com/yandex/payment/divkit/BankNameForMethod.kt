package com.yandex.payment.divkit

/**
 * The bank a select-screen row names, by the value its name carries; UNKNOWN stands in the name of
 * an SBP token whose bank is not known yet.
 */
internal enum class BankNameForMethod(val value: String) {
    UNKNOWN("unknown_bank"),
    TINKOFF("tinkoff"),
    ALPHA_BANK("alfa_bank"),
    SBERBANK("sberbank"),
    VTB("vtb"),
    GAZPROM("gazprombank"),
    OPEN_BANK("open_bank"),
    ROSBANK("rosbank"),
    UNICREDIT_BANK("unicredit_bank"),
    RAIFFEISEN_BANK("raiffeisen_bank"),
}
