/*
 * Forwards bank operations to an optional bank adapter that is found by reflection at runtime. The
 * adapter is created lazily once, and availability is derived from that same cached result. When
 * no adapter exists, each call either does nothing or returns a fallback: a silent flow, a Denied
 * payment check, or an Unavailable state. The promotion flag is stored by initialize and read back
 * by isPromotionEnabled.
 */
package com.yandex.payment.sdk.core.utils

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.yandex.payment.sdk.bank.BankAdapter
import com.yandex.payment.sdk.bank.BankState
import com.yandex.payment.sdk.bank.CheckPaymentInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOf
import java.math.BigDecimal

internal object YandexBankUtils {
    /**
     * Lazy, so the reflection lookup runs at most once; a null result is cached too, and a missing
     * adapter is never looked up again.
     */
    private val bankAdapter by lazy {
        createBankAdapter()
    }

    /**
     * Cached after the first read, so it reports whether the one lookup found an adapter.
     */
    private val isBankAvailableLazy by lazy {
        ensureBankAdapter() != null
    }

    /**
     * Written only by initialize, so it stays false until initialize runs.
     */
    private var promotionEnabled: Boolean = false

    fun isPromotionEnabled(): Boolean {
        return promotionEnabled
    }

    // The adapter is optional and looked up by reflection; without it the bank stays unavailable.
    @Suppress("UNCHECKED_CAST")
    private fun createBankAdapter(): BankAdapter? {
        val className = "com.yandex.payment.sdk.bankadapter.YandexBankAdapterFactory"
        return try {
            val clazz = Class.forName(className)
            val builder = clazz.getConstructor().newInstance()

            val method = clazz.getMethod("create")
            // The return type is checked before the cast, so a factory whose create method returns
            // some other type yields null instead of a cast failure.
            if (BankAdapter::class.java.isAssignableFrom(method.returnType)) {
                val methodResult = method.invoke(builder) as BankAdapter
                methodResult
            } else {
                null
            }
        } catch (e: ClassNotFoundException) {
            null
        }
    }


    private fun ensureBankAdapter(): BankAdapter? = bankAdapter

    suspend fun initialize(
        context: Context,
        isLightTheme: Boolean,
        isDevEnvironment: Boolean,
        isPromotionEnabledFlag: Boolean,
        isPaymentStartAfterTopUpFlag: Boolean
    ) {
        // The flag is stored before the adapter check, so isPromotionEnabled reflects it even when
        // no adapter exists.
        this.promotionEnabled = isPromotionEnabledFlag
        ensureBankAdapter()?.initialize(
            context,
            isLightTheme,
            isDevEnvironment,
            isPromotionEnabledFlag,
            isPaymentStartAfterTopUpFlag
        )
    }

    fun checkBankAvailability() {
        ensureBankAdapter()?.checkBankAvailability()
    }

    /**
     * Without an adapter this is a fresh shared flow that nothing emits to, so collectors just
     * suspend.
     */
    suspend fun observeState() = ensureBankAdapter()?.observeState() ?: MutableSharedFlow<BankState>()

    fun isBankAvailable() = isBankAvailableLazy

    suspend fun getBalance(): Any? {
        return ensureBankAdapter()?.getBalance()
    }

    suspend fun checkPayment(
        paymentId: String,
        amount: BigDecimal?,
        currency: String?
    ) : Result<CheckPaymentInfo> {
        // With no adapter the result is a success that carries a Denied resolution, not a failure.
        return ensureBankAdapter()?.checkPayment(paymentId, amount = amount, currencyCode = currency)
            ?: Result.success(CheckPaymentInfo(CheckPaymentInfo.Resolution.Denied))
    }

    /**
     * Without an adapter the flow emits one Unavailable state and then completes.
     */
    suspend fun observeBankState(scope: CoroutineScope) = ensureBankAdapter()?.observeState(scope) ?: flowOf(BankState.Unavailable("Not in host"))
    fun showBank(activity: FragmentActivity, container: ViewGroup, scope: CoroutineScope) {
        ensureBankAdapter()?.showBank(activity, container, scope)
    }

    fun showTopUp(topUpSum: BigDecimal, activity: FragmentActivity, container: ViewGroup, scope: CoroutineScope) {
        ensureBankAdapter()?.showTopUp(topUpSum, activity, container, scope)
    }
}
