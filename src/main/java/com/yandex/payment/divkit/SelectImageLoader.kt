/*
 * Maps a payment method or bank string to a drawable. loadImage passes the string, the theme flag
 * and the loader's isPreview flag to getBankIconRes, which picks a resource id. ContextCompat then
 * loads that id with the loader's context. Null or any string not listed falls back to the unknown
 * icon for the current theme.
 */
package com.yandex.payment.divkit

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.yandex.div.core.images.DivImageLoader
import com.yandex.payment.sdk.divkit.R

/**
 * Loads the images of the select screen's cards: an image url names a payment method or a bank
 * (a StringMethod or BankNameForMethod value) and gets its icon; isPreview draws every SBP bank as
 * the unknown one.
 */
internal class SelectImageLoader(
    private val context: Context,
    private val isPreview: Boolean,
) : DivImageLoader {
    /**
     * isPreview is fixed at construction, so every call on one loader treats the SBP values the
     * same way. Only the light flag changes per call.
     */
    fun loadImage(imageUrl: String?, isLightTheme: Boolean): Drawable? =
        ContextCompat.getDrawable(context, getBankIconRes(imageUrl, isLightTheme, isPreview))
}

/**
 * Returns the id of the first branch whose value equals the string. For example, null matches no
 * value, so with isLightTheme false it yields ic_unknown_black_theme.
 */
@DrawableRes
internal fun getBankIconRes(
    string: String?,
    isLightTheme: Boolean,
    showUnknownSbp: Boolean,
): Int {
    return when (string) {
        StringMethod.YB.value -> R.drawable.paymentsdk_divkit_yb
        StringMethod.NEW_CARD_LIGHT.value -> R.drawable.paymentsdk_divkit_add_card
        // The light and dark new-card values share one icon, so the theme flag has no effect for
        // them.
        StringMethod.NEW_CARD_DARK.value -> R.drawable.paymentsdk_divkit_add_card
        StringMethod.SBP.value, StringMethod.NEW_SBP_TOKEN.value -> {
            // When showUnknownSbp is true, both SBP values get the same theme-dependent unknown
            // icon as unmatched strings.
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
            // Reached for null and for every string not equal to one of the values above.
            if (isLightTheme) R.drawable.ic_unknown_light_theme else R.drawable.ic_unknown_black_theme
        }
    }
}
