/*
 * Maps the SDK's public data classes onto their xplat counterparts through extension functions,
 * plus helpers for payment system names and card types. Most are field-by-field copies. The others
 * fill fixed values, such as the empty second Merchant argument and the false second filter flag,
 * or derive data, as the BrowserCard conversion does.
 */
package com.yandex.payment.sdk.core.utils

import com.yandex.payment.sdk.core.data.AppInfo
import com.yandex.payment.sdk.core.data.BrowserCard
import com.yandex.payment.sdk.core.data.CardPaymentSystem
import com.yandex.payment.sdk.core.data.FamilyInfo
import com.yandex.payment.sdk.core.data.Merchant
import com.yandex.payment.sdk.core.data.Payer
import com.yandex.payment.sdk.core.data.PaymentMethodsFilter
import com.yandex.payment.sdk.core.data.PaymentToken
import com.yandex.payment.sdk.core.data.YBCardType
import com.yandex.xplat.payment.sdk.BankName
import com.yandex.xplat.payment.sdk.CardPaymentSystemChecker
import com.yandex.xplat.payment.sdk.PaymentMethodType
import com.yandex.xplat.payment.sdk.CardPaymentSystem as XCardPaymentSystem
import com.yandex.xplat.payment.sdk.CardType as XCardType
import com.yandex.xplat.payment.sdk.FamilyInfo as XFamilyInfo
import com.yandex.xplat.payment.sdk.InitializationParams as XInitializationParams
import com.yandex.xplat.payment.sdk.Merchant as XMerchant
import com.yandex.xplat.payment.sdk.Payer as XPayer
import com.yandex.xplat.payment.sdk.PaymentMethod as XPaymentMethod
import com.yandex.xplat.payment.sdk.PaymentMethodsFilter as XPaymentMethodsFilter
import com.yandex.xplat.payment.sdk.PaymentToken as XPaymentToken
import com.yandex.xplat.payment.sdk.YBCardType as XYBCardType

internal fun Merchant.toMerchant(): XMerchant {
    // Only the service token comes from Merchant; the second argument is always an empty string.
    return XMerchant(serviceToken, "")
}

internal fun Payer.toPayer(): XPayer {
    return XPayer(oauthToken = oauthToken, uid = uid, phone = phone, email = email)
}

internal fun AppInfo.toInitializationParams(): XInitializationParams {
    return XInitializationParams(psuid = psuid, tsid = tsid, appid = appid)
}

internal fun BrowserCard.toPaymentMethod(): XPaymentMethod? {
    // The id depends only on the number's hashCode, so the same number always yields the same id.
    val id = "browser-${number.hashCode()}"
    // Needs at least four characters; a shorter number makes substring throw.
    val lastFourDigits = number.substring(number.length - 4)
    // For a 16-digit number this gives twelve asterisks followed by the last four digits, as in
    // ************1234.
    val maskedCardNumber = "*".repeat(number.length - 4) + lastFourDigits
    val paymentSystem = CardPaymentSystemChecker.getInstance().detect(number)
    // Cards whose payment system the checker cannot detect are dropped by returning null.
    if (paymentSystem != XCardPaymentSystem.UNKNOWN) {
        // The id is passed both alone and as the single entry of a mutable list; the bank is
        // always UnknownBank and the method type always Card.
        return XPaymentMethod(
            id,
            mutableListOf(id),
            maskedCardNumber,
            paymentSystem.value,
            true,
            BankName.UnknownBank,
            null,
            null,
            null,
            PaymentMethodType.Card,
            null,
            null,
            null,
            null,
            null,
            null,
        )
    } else {
        return null
    }
}

internal fun CardPaymentSystem.toXCardPaymentSystem(): XCardPaymentSystem {
    // The when is exhaustive, so a new CardPaymentSystem entry will not compile until it is mapped
    // here; Visa, VisaElectron and Unknown map to upper-case constants.
    return when (this) {
        CardPaymentSystem.AmericanExpress -> XCardPaymentSystem.AmericanExpress
        CardPaymentSystem.DinersClub -> XCardPaymentSystem.DinersClub
        CardPaymentSystem.DiscoverCard -> XCardPaymentSystem.DiscoverCard
        CardPaymentSystem.JCB -> XCardPaymentSystem.JCB
        CardPaymentSystem.HUMO -> XCardPaymentSystem.HUMO
        CardPaymentSystem.Maestro -> XCardPaymentSystem.Maestro
        CardPaymentSystem.MasterCard -> XCardPaymentSystem.MasterCard
        CardPaymentSystem.MIR -> XCardPaymentSystem.MIR
        CardPaymentSystem.UnionPay -> XCardPaymentSystem.UnionPay
        CardPaymentSystem.Uzcard -> XCardPaymentSystem.Uzcard
        CardPaymentSystem.Visa -> XCardPaymentSystem.VISA
        CardPaymentSystem.VisaElectron -> XCardPaymentSystem.VISA_ELECTRON
        CardPaymentSystem.Unknown -> XCardPaymentSystem.UNKNOWN
    }
}

internal fun XCardPaymentSystem.toCardType(): XCardType {
    return XCardType.of(this)
}

internal fun CardPaymentSystem.toCardPaymentSystemName(): String {
    // Only Visa, VisaElectron and Unknown use the xplat value; every other system returns its own
    // enum name, so MasterCard gives "MasterCard".
    return when (this) {
        CardPaymentSystem.Visa -> XCardPaymentSystem.VISA.value
        CardPaymentSystem.VisaElectron -> XCardPaymentSystem.VISA_ELECTRON.value
        CardPaymentSystem.Unknown -> XCardPaymentSystem.UNKNOWN.value
        else -> this.name
    }
}

private fun YBCardType.toXYBCardType(): XYBCardType {
    // SplitCard is the entry whose xplat name differs in wording: it maps to YB_CREDIT_LIMIT_CARD.
    return when (this) {
        YBCardType.ProCard -> XYBCardType.YB_PRO_CARD
        YBCardType.SplitCard -> XYBCardType.YB_CREDIT_LIMIT_CARD
        YBCardType.PlusCard -> XYBCardType.YB_PLUS_CARD
    }
}

/**
 * Arguments are positional, so their order must match the xplat constructor; the second is always
 * false, and each ybCardType is converted with toXYBCardType.
 */
internal fun PaymentMethodsFilter.toPaymentMethodsFilter() =
    XPaymentMethodsFilter(
        isYandexPay,
        false,
        isCard,
        isGooglePay,
        isApplePay,
        isSberPay,
        isYandexMoney,
        ybCardTypes.map { it.toXYBCardType() }.toList(),
    )

/**
 * orderTag comes from the caller rather than from PaymentToken, and may be null.
 */
internal fun PaymentToken.toPaymentToken(orderTag: String?) =
    XPaymentToken(
        token = token,
        orderTag = orderTag,
    )

internal fun FamilyInfo.toFamilyInfo() =
    XFamilyInfo(
        familyAdminUid = familyAdminUid,
        familyId = familyId,
        expenses = expenses,
        limit = limit,
        currency = currency,
        frame = frame,
        isUnlimited = isUnlimited
    )
