package com.yandex.payment.divkit.usecases

import com.yandex.payment.sdk.bank.BankEvent
import kotlinx.coroutines.flow.Flow

/**
 * Observe different bank events and report it to an analytics storage
 */
fun interface ObserveBankEventsUseCase {
    /**
     * The caller must collect the returned flow to receive bank events.
     */
    suspend fun observe(): Flow<BankEvent>
}
