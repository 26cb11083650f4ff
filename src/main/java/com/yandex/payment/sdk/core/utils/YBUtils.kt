/*
 * Reaches an optional bank feature through an adapter class loaded by name, which may be absent
 * from the app. The adapter is built once, on first use, and every call forwards to it. When there
 * is no adapter, each call falls back to an empty, unavailable or denied result.
 */
package com.yandex.payment.sdk.core.utils

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.yandex.payment.sdk.bank.BankAdapter
import com.yandex.payment.sdk.bank.BankEvent
import com.yandex.payment.sdk.bank.BankState
import com.yandex.payment.sdk.bank.CheckPaymentInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import java.math.BigDecimal

object YBUtils {
    private var enabledFlag = false

    /**
     * Lazy so that the reflective lookup runs only once; a failed lookup stays null for the life
     * of the process.
     */
    private val adapterLazy = lazy { initBankAdapter() }

    private val enabledLazy = lazy {
        // Only says whether an adapter exists; the flag set in updateConfig does not feed into it.
        getAdapterOrNull() != null
    }

    private fun initBankAdapter(): BankAdapter? {
        return try {
            val clazz = Class.forName("com.yandex.payment.sdk.bankadapter.YBAdapterFactory")
            val newInstance = clazz.getConstructor().newInstance()
            val target = BankAdapter::class.java
            val createMethod = clazz.getMethod("create")
            // Only a create() declared to return a BankAdapter is invoked, and any other factory
            // shape yields null.
            if (target.isAssignableFrom(createMethod.returnType)) {
                createMethod.invoke(newInstance) as BankAdapter
            } else null
        } catch (e: ClassNotFoundException) {
            null
        }
    }

    private fun getAdapterOrNull(): BankAdapter? = adapterLazy.value

    suspend fun updateConfig(context: Context, isDebug: Boolean, isTestEnvironment: Boolean, isEnabled: Boolean, isSandbox: Boolean) {
        enabledFlag = isEnabled
        getAdapterOrNull()?.updateConfig(context, isDebug, isTestEnvironment, isEnabled, isSandbox)
    }

    fun reset() {
        getAdapterOrNull()?.reset()
    }

    val isEnabled by enabledLazy

    /**
     * Without an adapter the caller gets a shared flow that nothing emits to, so collecting it
     * waits indefinitely.
     */
    suspend fun stateFlow(): Flow<BankState> = getAdapterOrNull()?.stateFlow() ?: MutableSharedFlow()

    /**
     * What happens in the bank's sheets (top-up, open card); without an adapter nothing happens.
     */
    suspend fun getStateFlow(): Flow<BankEvent> = getAdapterOrNull()?.events() ?: emptyFlow()

    suspend fun observeUnavailable(scope: CoroutineScope) = getAdapterOrNull()?.observe(scope)
        ?: flowOf(BankState.Unavailable("Not in host"))

    suspend fun getBalance() = getAdapterOrNull()?.balance()

    /**
     * With no adapter, a payment check succeeds with a Denied resolution rather than failing.
     */
    suspend fun checkPayment(orderId: String, amount: BigDecimal, currency: String)
        = getAdapterOrNull()?.checkPayment(orderId, amount, currency) ?: kotlin.Result.success(CheckPaymentInfo(CheckPaymentInfo.Resolution.Denied))

    fun attachView(activity: FragmentActivity, container: ViewGroup, scope: CoroutineScope) {
        getAdapterOrNull()?.attachView(activity, container, scope)
    }

    fun attachPaymentView(amount: BigDecimal?, activity: FragmentActivity, container: ViewGroup, scope: CoroutineScope) {
        getAdapterOrNull()?.attachView(amount, activity, container, scope)
    }
}
