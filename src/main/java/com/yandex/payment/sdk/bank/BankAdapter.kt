package com.yandex.payment.sdk.bank

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import java.math.BigDecimal

/**
 * What the Yandex Bank module offers the SDK. YBUtils loads the module's implementation by name
 * and leaves the bank methods off when the host app does not ship it.
 */
interface BankAdapter {
    suspend fun updateConfig(
        context: Context,
        isDebug: Boolean,
        isTestEnvironment: Boolean,
        isEnabled: Boolean,
        isSandbox: Boolean
    )

    fun reset()

    suspend fun stateFlow(): Flow<BankState>

    suspend fun events(): Flow<BankEvent>

    suspend fun observe(scope: CoroutineScope): Flow<BankState>

    suspend fun balance(): Result<BankMoney>

    suspend fun checkPayment(orderId: String, amount: BigDecimal, currency: String): Result<CheckPaymentInfo>

    fun attachView(activity: FragmentActivity, container: ViewGroup, scope: CoroutineScope)

    fun attachView(amount: BigDecimal?, activity: FragmentActivity, container: ViewGroup, scope: CoroutineScope)
}
