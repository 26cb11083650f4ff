/*
 * Contract for paying with a new card state, given the selected method and its token, as a flow of
 * unspecified elements.
 */
package com.yandex.payment.divkit.usecases

import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.xplat.payment.sdk.NewCard
import kotlinx.coroutines.flow.Flow

internal interface PayByCardUseCase {
    fun payByCard(
        state: NewCard,
        selectedMethod: PaymentMethod,
        selectedMethodToken: String,
    ): Flow<*>
}
