package com.yandex.payment.divkit

import androidx.annotation.DrawableRes
import com.yandex.payment.sdk.divkit.R

@DrawableRes
internal fun getBankIconRes(
    string: String?,
    isLightTheme: Boolean,
    showUnknownSbp: Boolean,
): Int {
    // Exact, case-sensitive match; null and unrecognised values fall through to the themed unknown
    // icon. Earlier branches win if values overlap.
    return when (string) {
        StringMethod.YB.value -> R.drawable.paymentsdk_divkit_yb
        // Light and dark new-card values share one drawable.
        StringMethod.NEW_CARD_LIGHT.value -> R.drawable.paymentsdk_divkit_add_card
        StringMethod.NEW_CARD_DARK.value -> R.drawable.paymentsdk_divkit_add_card
        // Both SBP values share one branch. showUnknownSbp swaps the SBP logo for the themed
        // unknown icon.
        StringMethod.SBP.value, StringMethod.NEW_SBP_TOKEN.value -> {
            if (showUnknownSbp) {
                if (isLightTheme) R.drawable.ic_unknown_light_theme else R.drawable.ic_unknown_black_theme
            } else {
                R.drawable.paymentsdk_divkit_sbp_icon
            }
        }
        BankNameForMethod.TINKOFF.value -> R.drawable.paymentsdk_divkit_tinkoff
        BankNameForMethod.ALPHA_BANK.value -> R.drawable.paymentsdk_divkit_alfabank
        BankNameForMethod.SBERBANK.value -> R.drawable.paymentsdk_divkit_sber
        BankNameForMethod.VTB.value -> R.drawable.paymentsdk_divkit_vtb
        BankNameForMethod.GAZPROM.value -> R.drawable.paymentsdk_divkit_gazprom
        BankNameForMethod.OPEN_BANK.value -> R.drawable.paymentsdk_divkit_otkritye
        BankNameForMethod.ROSBANK.value -> R.drawable.paymentsdk_divkit_rosbank
        BankNameForMethod.UNICREDIT_BANK.value -> R.drawable.paymentsdk_divkit_unicredit
        BankNameForMethod.RAIFFEISEN_BANK.value -> R.drawable.paymentsdk_divkit_raif
        else -> {
            if (isLightTheme) R.drawable.ic_unknown_light_theme else R.drawable.ic_unknown_black_theme
        }
    }
}
