/*
 * Extension helpers that identify payment methods by a string id and that filter or test lists of
 * methods. id gives each known method kind one id, taken from a shared constant or from the
 * method's own field. idList adds the aliases that cards, YB methods and SBP tokens carry, and
 * findMethodById checks both.
 */
package com.yandex.payment.sdk.core.utils

import android.os.Parcelable
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.data.cashId
import com.yandex.payment.sdk.core.data.challengePollingId
import com.yandex.payment.sdk.core.data.googlePayId
import com.yandex.payment.sdk.core.data.newCardId
import com.yandex.payment.sdk.core.data.newSbpTokenId
import com.yandex.payment.sdk.core.data.sbpId
import com.yandex.payment.sdk.core.data.splitId

internal fun List<PaymentMethod>.removeSbpIfNewToken(): List<PaymentMethod> {
    // A new SBP token replaces plain SBP: [Sbp, NewSbpToken, Card] becomes [NewSbpToken, Card].
    // Without a new token the same list instance is returned.
    return if (any { it is PaymentMethod.NewSbpToken }) {
        filterNot { it is PaymentMethod.Sbp }
    } else {
        this
    }
}

fun List<PaymentMethod>.findMethodById(id: String): PaymentMethod? {
    // The first match in list order wins; the result is null when neither an id nor an alias
    // matches.
    return firstOrNull { method ->
        method.id == id || method.idList?.contains(id) ?: false
    }
}

val PaymentMethod.idList: List<String>?
    get() = when (this) {
        PaymentMethod.Cash,
        PaymentMethod.NewCard,
        PaymentMethod.Sbp,
        PaymentMethod.TinkoffCredit,
        PaymentMethod.NewSbpToken,
        PaymentMethod.GooglePay,
        PaymentMethod.Split,
        PaymentMethod.ChallengePollingMethod -> null

        is PaymentMethod.Card -> aliases

        is PaymentMethod.YBMethod -> aliases

        is PaymentMethod.SbpToken -> aliases
    }

val PaymentMethod.id: String
    get() = when (this) {
        is PaymentMethod.Cash -> cashId
        is PaymentMethod.NewCard -> newCardId
        is PaymentMethod.Sbp -> sbpId
        is PaymentMethod.NewSbpToken -> newSbpTokenId
        is PaymentMethod.GooglePay -> googlePayId
        is PaymentMethod.Card -> id
        is PaymentMethod.YBMethod -> methodId
        is PaymentMethod.SbpToken -> tokenId
        is PaymentMethod.ChallengePollingMethod -> challengePollingId
        is PaymentMethod.Split -> splitId
        else -> ""
    }

val PaymentMethod.isCash: Boolean
    get() = when (this) {
        is PaymentMethod.Cash -> true
        else -> false
    }

val PaymentMethod.isSplitOrPolling: Boolean
    get() = when (this) {
        PaymentMethod.Split,
        PaymentMethod.ChallengePollingMethod -> true
        else -> false
    }

val PaymentMethod.isNewCard: Boolean
    get() = when (this) {
        is PaymentMethod.NewCard -> true
        else -> false
    }

val PaymentMethod.isNewCardId: Boolean
    get() = when (this.id) {
        newCardId -> true
        else -> false
    }

val PaymentMethod.isPollingOrSplit: Boolean
    get() = when (this) {
        PaymentMethod.Split,
        PaymentMethod.ChallengePollingMethod -> true
        else -> false
    }

fun PaymentMethod.isYBMethodEnabled(): Boolean {
    return when (this) {
        is PaymentMethod.YBMethod -> isOwner
        else -> false
    }
}


/**
 * Each element is cast, so a null or non-PaymentMethod element throws. NewCard is always appended
 * last, and a null array gives null.
 */
fun Array<out Parcelable?>?.parcelablesToMethods(): List<PaymentMethod>? =
    this?.map { it as PaymentMethod }?.plus(PaymentMethod.NewCard)
