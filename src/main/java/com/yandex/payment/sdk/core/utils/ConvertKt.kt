/*
 * Converts the cross-platform payment SDK models into the core data types the rest of the SDK
 * uses, plus a few reverse mappings for SBP challenge methods and new-card tokenization. The
 * functions are stateless and can be called in any order. Larger mappers build on smaller ones:
 * toPaymentList calls toPaymentMethod, which uses the bank, card-system, family and YB-card
 * mappers, and toPaymentSettings uses the merchant info and address mappers. The SBP mappers turn
 * challenge, verification and resend responses into SbpChallengeInfo-style results, parsing string
 * timestamps into Long values.
 */
package com.yandex.payment.sdk.core.utils

import android.net.Uri
import com.yandex.payment.sdk.core.data.BankName
import com.yandex.payment.sdk.core.data.CardId
import com.yandex.payment.sdk.core.data.CardPaymentSystem
import com.yandex.payment.sdk.core.data.FamilyInfo
import com.yandex.payment.sdk.core.data.MerchantAddress
import com.yandex.payment.sdk.core.data.MerchantInfo
import com.yandex.payment.sdk.core.data.PayMethodMarkup
import com.yandex.payment.sdk.core.data.PaymentPollingResult
import com.yandex.payment.sdk.core.data.PaymentSettings
import com.yandex.payment.sdk.core.data.SbpChallengeInfo
import com.yandex.payment.sdk.core.data.SbpChallengeResultInfo
import com.yandex.payment.sdk.core.data.SbpResendSmsTimeStamp
import com.yandex.payment.sdk.core.data.YBCardType
import com.yandex.xplat.payment.sdk.Acquirer
import com.yandex.xplat.payment.sdk.AvailableMethods
import com.yandex.xplat.payment.sdk.ChallengeMethod
import com.yandex.xplat.payment.sdk.ChallengeRandomAmt
import com.yandex.xplat.payment.sdk.ChallengeSms
import com.yandex.xplat.payment.sdk.NewCard
import com.yandex.xplat.payment.sdk.PaymentChallengeInfo
import com.yandex.xplat.payment.sdk.PaymentMethod
import com.yandex.xplat.payment.sdk.PaymentMethodType
import com.yandex.xplat.payment.sdk.SbpVerifyGuessStatus
import com.yandex.xplat.payment.sdk.SmsCodeResendInfo
import com.yandex.xplat.payment.sdk.TokenizeNewCardData
import com.yandex.xplat.payment.sdk.VerifySbpTokenInfo
import com.yandex.xplat.payment.sdk.parseCardPaymentSystem
import java.util.Date

/**
 * The when is used as an expression, so it must cover every constant; adding a challenge method
 * upstream means adding a branch here.
 */
internal fun ChallengeMethod.toSbpChallengeMethod() =
    when (this) {
        ChallengeMethod.smsChallenge -> SbpChallengeInfo.SbpChallengeMethod.SmsChallenge
        ChallengeMethod.randomAmount -> SbpChallengeInfo.SbpChallengeMethod.RandomAmount
    }

/**
 * A random-amount challenge supplies no status, phone or resend limit, so those fields are filled
 * with an empty string, zero and null.
 */
internal fun ChallengeRandomAmt.randomAmountToSbpChallengeInfo() =
    SbpChallengeInfo(
        SbpChallengeInfo.SbpChallengeMethod.RandomAmount,
        status = "",
        verificationId = verificationId,
        denyResendUntilTs = 0L,
        currency = authorizeCurrency,
        amountFormat = authorizeAmountFormat,
        maskedPhone = null,
    )

/**
 * denyResendUntil is parsed as a Long; if it is missing or not numeric, the result is 0. For
 * example, "120" gives 120L and "abc" gives 0. Currency and amount format are empty strings
 * because an SMS challenge carries neither.
 */
internal fun ChallengeSms.smsToSbpChallengeInfo() =
    SbpChallengeInfo(
        SbpChallengeInfo.SbpChallengeMethod.SmsChallenge,
        status = "",
        verificationId = verificationId,
        denyResendUntilTs = denyResendUntil?.toLongOrNull().orZero(),
        currency = "",
        amountFormat = "",
        maskedPhone = maskedPhoneForSms,
    )

/**
 * Unlike the SMS variant, a missing or non-numeric denyResendUntil does not become 0 here. The
 * fallback is Date().time / 1000 + 30, which puts the value in Unix seconds: at 1000000 s it
 * yields 1000030.
 */
internal fun PaymentChallengeInfo.paymentChallengeToSbpChallengeInfo() =
    SbpChallengeInfo(
        method = method.toSbpChallengeMethod(),
        status = status,
        verificationId = verificationId,
        // without a server value, resending is blocked for 30 seconds from now
        denyResendUntilTs = denyResendUntil?.toLongOrNull() ?: ((Date().time / 1000) + 30),
        currency = currency,
        amountFormat = format,
        maskedPhone = maskedPhone,
    )

internal fun SbpVerifyGuessStatus.toSbpChallengeStatus() =
    when (this) {
        SbpVerifyGuessStatus.incorrect -> SbpChallengeResultInfo.SbpChallengeStatus.Incorrect
        SbpVerifyGuessStatus.correct -> SbpChallengeResultInfo.SbpChallengeStatus.Correct
    }

/**
 * attemptsLeft is copied unchanged; only the guess status is remapped to the core enum.
 */
internal fun VerifySbpTokenInfo.toSbpChallengeResultInfo() =
    SbpChallengeResultInfo(
        status = guessStatus.toSbpChallengeStatus(),
        attemptsLeft = attemptsLeft,
    )

/**
 * denyUntilTS is non-null here, but it may still fail to parse; a non-numeric string becomes 0.
 */
internal fun SmsCodeResendInfo.toSbpResendSmsTimeStamp() =
    SbpResendSmsTimeStamp(
        denyResendUntilTs = denyUntilTS.toLongOrNull().orZero()
    )

/**
 * This is the inverse of toSbpChallengeMethod, so the two must stay in step when constants change.
 */
internal fun SbpChallengeInfo.SbpChallengeMethod.toChallengeMethod() =
    when (this) {
        SbpChallengeInfo.SbpChallengeMethod.SmsChallenge -> ChallengeMethod.smsChallenge
        SbpChallengeInfo.SbpChallengeMethod.RandomAmount -> ChallengeMethod.randomAmount
    }

/**
 * TokenizeNewCardData is built positionally, so the argument order must stay number, month, year,
 * holder name, CVN. The month and CVN pass through as entered, and holderName may be null.
 */
internal fun NewCard.toTokenizeNewCardData(holderName: String?): TokenizeNewCardData {
    val cardMonth = this.expirationMonth
    // the card holds a two-digit year
    val cardYear = "20" + this.expirationYear
    // Spaces are removed so that formatted input like "4111 1111 1111 1111" becomes
    // "4111111111111111".
    val cardNumber = this.cardNumber.replace(" ", "")
    val cardCvn = this.cvn
    return TokenizeNewCardData(
        cardNumber,
        cardMonth,
        cardYear,
        holderName,
        cardCvn
    )
}

/**
 * Any Throwable from parsing is swallowed and turned into null, so callers must handle a null Uri
 * rather than an exception.
 */
internal fun String.toUri() = try {
    Uri.parse(this)
} catch (t: Throwable) {
    null
}

/**
 * The result keeps a fixed order: saved methods in server order, then GooglePay, Cash, Sbp,
 * NewSbpToken and finally NewCard. For example, two cards plus cash with new card allowed gives
 * [Card, Card, Cash, NewCard]. Whether NewCard appears depends on the caller's flag, not on
 * AvailableMethods.
 */
internal fun AvailableMethods.toPaymentMethodList(isNewCardAvailable: Boolean): List<com.yandex.payment.sdk.core.data.PaymentMethod> {
    val paymentMethodList = mutableListOf<com.yandex.payment.sdk.core.data.PaymentMethod>()
    this.paymentMethods.forEach {
        paymentMethodList.add(it.toPaymentMethod())
    }
    if (this.isGooglePayAvailable) {
        paymentMethodList.add(com.yandex.payment.sdk.core.data.PaymentMethod.GooglePay)
    }
    if (this.isCashAvailable) {
        paymentMethodList.add(com.yandex.payment.sdk.core.data.PaymentMethod.Cash)
    }
    // The QR flag is what adds the plain Sbp method.
    if (this.isSpbQrAvailable) {
        paymentMethodList.add(com.yandex.payment.sdk.core.data.PaymentMethod.Sbp)
    }
    if (this.isNewSbpTokenAvailable) {
        paymentMethodList.add(com.yandex.payment.sdk.core.data.PaymentMethod.NewSbpToken)
    }
    if (isNewCardAvailable) {
        paymentMethodList.add(com.yandex.payment.sdk.core.data.PaymentMethod.NewCard)
    }
    return paymentMethodList
}

/**
 * This is a one-to-one mapping; unrecognised banks arrive as UnknownBank and stay UnknownBank.
 */
internal fun com.yandex.xplat.payment.sdk.BankName.toBankName(): BankName = when (this) {
    com.yandex.xplat.payment.sdk.BankName.AlfaBank -> BankName.AlfaBank
    com.yandex.xplat.payment.sdk.BankName.SberBank -> BankName.SberBank
    com.yandex.xplat.payment.sdk.BankName.Tinkoff -> BankName.Tinkoff
    com.yandex.xplat.payment.sdk.BankName.Vtb -> BankName.Vtb
    com.yandex.xplat.payment.sdk.BankName.GazpromBank -> BankName.GazpromBank
    com.yandex.xplat.payment.sdk.BankName.BankOfMoscow -> BankName.BankOfMoscow
    com.yandex.xplat.payment.sdk.BankName.OpenBank -> BankName.OpenBank
    com.yandex.xplat.payment.sdk.BankName.PromsvyazBank -> BankName.PromsvyazBank
    com.yandex.xplat.payment.sdk.BankName.RosBank -> BankName.RosBank
    com.yandex.xplat.payment.sdk.BankName.Qiwi -> BankName.Qiwi
    com.yandex.xplat.payment.sdk.BankName.CitiBank -> BankName.CitiBank
    com.yandex.xplat.payment.sdk.BankName.UnicreditBank -> BankName.UnicreditBank
    com.yandex.xplat.payment.sdk.BankName.RaiffeisenBank -> BankName.RaiffeisenBank
    com.yandex.xplat.payment.sdk.BankName.UnknownBank -> BankName.UnknownBank
}

/**
 * Constant names differ in case (VISA becomes Visa, UNKNOWN becomes Unknown), so match on the
 * source constants, not on their names.
 */
internal fun com.yandex.xplat.payment.sdk.CardPaymentSystem.toCardPaymentSystem(): CardPaymentSystem =
    when (this) {
        com.yandex.xplat.payment.sdk.CardPaymentSystem.AmericanExpress -> CardPaymentSystem.AmericanExpress
        com.yandex.xplat.payment.sdk.CardPaymentSystem.DinersClub -> CardPaymentSystem.DinersClub
        com.yandex.xplat.payment.sdk.CardPaymentSystem.DiscoverCard -> CardPaymentSystem.DiscoverCard
        com.yandex.xplat.payment.sdk.CardPaymentSystem.JCB -> CardPaymentSystem.JCB
        com.yandex.xplat.payment.sdk.CardPaymentSystem.HUMO -> CardPaymentSystem.HUMO
        com.yandex.xplat.payment.sdk.CardPaymentSystem.Maestro -> CardPaymentSystem.Maestro
        com.yandex.xplat.payment.sdk.CardPaymentSystem.MasterCard -> CardPaymentSystem.MasterCard
        com.yandex.xplat.payment.sdk.CardPaymentSystem.MIR -> CardPaymentSystem.MIR
        com.yandex.xplat.payment.sdk.CardPaymentSystem.UnionPay -> CardPaymentSystem.UnionPay
        com.yandex.xplat.payment.sdk.CardPaymentSystem.Uzcard -> CardPaymentSystem.Uzcard
        com.yandex.xplat.payment.sdk.CardPaymentSystem.VISA -> CardPaymentSystem.Visa
        com.yandex.xplat.payment.sdk.CardPaymentSystem.VISA_ELECTRON -> CardPaymentSystem.VisaElectron
        com.yandex.xplat.payment.sdk.CardPaymentSystem.UNKNOWN -> CardPaymentSystem.Unknown
    }

internal fun com.yandex.xplat.payment.sdk.FamilyInfo.toFamilyInfo(): FamilyInfo =
    FamilyInfo(
        familyAdminUid = familyAdminUid,
        familyId = familyId,
        expenses = expenses,
        limit = limit,
        currency = currency,
        frame = frame,
        isUnlimited = isUnlimited,
    )

/**
 * A null receiver yields null, so callers can pass an optional address straight through.
 */
internal fun com.yandex.xplat.payment.sdk.MerchantAddress?.toMerchantAddress(): MerchantAddress? {
    return this?.let { address ->
        MerchantAddress(
            country = address.country,
            city = address.city,
            street = address.street,
            home = address.home,
            zip = address.zip,
        )
    }
}

/**
 * The address is taken as a separate argument rather than from info; toPaymentSettings passes
 * merchantInfo?.address. A null receiver returns null even if an address is given.
 */
internal fun com.yandex.xplat.payment.sdk.MerchantInfo?.toMerchantInfo(
    address: com.yandex.xplat.payment.sdk.MerchantAddress?
): MerchantInfo? {
    return this?.let { info ->
        MerchantInfo(
            id = info.id,
            name = info.name,
            orderNumber = info.orderNumber,
            address = address.toMerchantAddress(),
        )
    }
}

fun PaymentMethod.toPaymentMethod(): com.yandex.payment.sdk.core.data.PaymentMethod {
    // Copying the property into a local val lets the compiler smart-cast partnerInfo to non-null
    // inside the YB branch after the ybCardType null check.
    val partnerInfo = partnerInfo
    // The YB path takes priority over type. It needs isYbCard to be true and ybCardType to be
    // present; otherwise the method falls through to the Card/SbpToken split. A missing
    // isYbCardOwner counts as owner.
    if (partnerInfo?.isYbCard.orFalse() && partnerInfo?.ybCardType != null) {
        return com.yandex.payment.sdk.core.data.PaymentMethod.YBMethod(
            identifier,
            partnerInfo.isYbCardOwner.orTrue(),
            partnerInfo.ybCardType.toYBCardType(),
            familyInfo?.toFamilyInfo(),
            errorRespCode,
            aliases,
        )
    }
    return when (type) {
        // The card system arrives as a string, is parsed into the cross-platform enum and is then
        // mapped to the core enum.
        PaymentMethodType.Card -> com.yandex.payment.sdk.core.data.PaymentMethod.Card(
            cardId = CardId(identifier),
            paymentSystem = parseCardPaymentSystem(system).toCardPaymentSystem(),
            account = account,
            bankName = bank.toBankName(),
            familyInfo = familyInfo?.toFamilyInfo(),
            restrictions = restrictions,
            errorRespCode = errorRespCode,
            aliases = aliases,
            payload = payload,
        )

        // A missing memberId becomes an empty string. Logo URLs go through toUri, so an absent or
        // unparsable URL gives a null logo instead of failing the whole method.
        PaymentMethodType.SbpToken -> com.yandex.payment.sdk.core.data.PaymentMethod.SbpToken(
            tokenId = identifier,
            memberId = memberId.toStringOrEmpty(),
            memberName = memberName,
            memberNameRus = memberNameRus,
            lightLogoURL = iconURLs?.light?.toUri(),
            darkLogoURL = iconURLs?.dark?.toUri(),
            errorRespCode = errorRespCode,
            aliases = aliases,
            payload = payload,
        )
    }
}

fun com.yandex.xplat.payment.sdk.PaymentPollingResult.toPaymentPollingResult(): PaymentPollingResult {
    return when (this) {
        com.yandex.xplat.payment.sdk.PaymentPollingResult.SUCCESS -> PaymentPollingResult.SUCCESS
        com.yandex.xplat.payment.sdk.PaymentPollingResult.WAIT_FOR_PROCESSING -> PaymentPollingResult.WAIT_FOR_PROCESSING
    }
}

/**
 * Only the kassa acquirer is carried over; any other value becomes null. licenseURL uses Uri.parse
 * directly rather than toUri. PayMethodMarkup is always created, holding a null card when the
 * markup is absent.
 */
fun com.yandex.xplat.payment.sdk.PaymentSettings.toPaymentSettings() = PaymentSettings(
    orderSum = total,
    orderCurrency = currency,
    licenseUrl = licenseURL?.let { Uri.parse(it) },
    acquirer = if (acquirer == Acquirer.kassa) com.yandex.payment.sdk.core.data.Acquirer.kassa else null,
    environment = environment,
    merchantInfo = merchantInfo.toMerchantInfo(merchantInfo?.address),
    payMethodMarkup = PayMethodMarkup(payMethodMarkup?.card),
    creditFormUrl = creditFormUrl,
    payload = payload
)

/**
 * A null receiver, and any type other than the two listed, maps to PlusCard. For example, a null
 * ybCardType yields PlusCard.
 */
internal fun com.yandex.xplat.payment.sdk.YBCardType?.toYBCardType(): YBCardType {
    return when (this) {
        com.yandex.xplat.payment.sdk.YBCardType.YB_CREDIT_LIMIT_CARD -> YBCardType.SplitCard
        com.yandex.xplat.payment.sdk.YBCardType.YB_PRO_CARD -> YBCardType.ProCard
        else -> YBCardType.PlusCard
    }
}
