/*
 * Starts a payment for the selected method and exposes the coordinator's callback as a Flow of
 * Result values. Each collection builds a completion that sends success or failure into the flow's
 * channel, picks one coordinator call by method type, then suspends in awaitClose. The flow is not
 * closed after a result, so it ends only when the collector cancels. A method that matches no
 * branch starts no call and emits nothing.
 */
package com.yandex.payment.divkit.usecases

import com.yandex.payment.common.select.PaymentCoordinatorCallbacks
import com.yandex.payment.sdk.core.data.AdditionalPaymentAction
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.data.Result
import com.yandex.payment.sdk.core.utils.isNewCardId
import com.yandex.xplat.payment.sdk.NewCard
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

internal class PayByCardUseCaseImpl(
    private val coordinator: PaymentCoordinatorCallbacks
) : PayByCardUseCase {
    override fun payByCard(
        newCard: NewCard,
        selectedMethod: PaymentMethod,
        userEmail: String
    ): Flow<Result<AdditionalPaymentAction>> = callbackFlow {
        val completion =
            object : com.yandex.payment.sdk.core.utils.Result<AdditionalPaymentAction, PaymentKitError> {
                override fun onFailure(error: PaymentKitError) {
                    trySend(Result.Error(error))
                }

                override fun onSuccess(value: AdditionalPaymentAction) {
                    trySend(Result.Success(value))
                }
            }
        when {
            // Checked first, so a Card whose id marks it as new goes to addNewCard, not to
            // confirmPayment.
            selectedMethod == PaymentMethod.NewCard || selectedMethod.isNewCardId -> {
                if (newCard != null) {
                    coordinator.addNewCard(newCard, userEmail, completion)
                }
            }
            selectedMethod == PaymentMethod.GooglePay -> {
                coordinator.handleToken(userEmail, completion)
            }
            selectedMethod is PaymentMethod.Card && !selectedMethod.isNewCardId
                    || selectedMethod is PaymentMethod.YBMethod -> {
                coordinator.confirmPayment(selectedMethod, userEmail, completion)
            }
        }
        awaitClose {  }
    }
}
