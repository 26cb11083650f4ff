/*
 * A suspending sync step that yields payment methods and the Plus card's index in them, or null.
 */
package com.yandex.payment.divkit.usecases

import com.yandex.payment.sdk.core.data.PaymentMethod

interface PlusCardSyncingUseCase {
    class PlusCardSyncingData(val cards: List<PaymentMethod>, val plusCardIndex: Int)
    suspend fun start(): PlusCardSyncingData?
}
