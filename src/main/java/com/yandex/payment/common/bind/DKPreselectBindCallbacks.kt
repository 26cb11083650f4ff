/*
 * Extends the binding contract for the preselect flow. Through it the host is told about token and
 * method selection, loaded cards, updated method lists, retries, cards bound during preselect and
 * clicks on the preselect button.
 */
package com.yandex.payment.common.bind

import com.yandex.payment.common.interfaces.PaymentButtonCallbacks
import com.yandex.payment.sdk.core.data.BoundCard
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.data.SelectedMethod

internal interface DKPreselectBindCallbacks : PaymentButtonCallbacks, PaymentMethodObserver, DKBindOwnedCallbacks {
    fun onTokenSelected(tokenId: String?)

    fun onMethodSelected(selectedMethod: SelectedMethod?)

    fun onCardsLoaded(cards: List<BoundCard>)

    fun onMethodsUpdated(tokenId: String?, transformedMethods: List<PaymentMethod>)

    fun onPreselectRetry()

    fun onPreselectCardBound(card: BoundCard)

    fun onPreselectClicked()
}
