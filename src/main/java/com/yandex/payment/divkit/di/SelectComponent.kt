/*
 * Defines how the payment-method selection fragment gets its dependencies, and takes the most
 * inputs of any screen builder here: besides the shared DivKitDeps, theme and contexts it needs
 * the wider payment and challenge deps, an SBP-token payment use case, a PaymentApi, coordinator
 * callbacks and bind resource ids.
 */
package com.yandex.payment.divkit.di

import android.app.Application
import android.content.Context
import android.view.ContextThemeWrapper
import com.yandex.payment.common.bind.BindResIdProvider
import com.yandex.payment.common.di.ChallengeDeps
import com.yandex.payment.common.di.IPaymentDeps
import com.yandex.payment.common.select.PaymentCoordinatorCallbacks
import com.yandex.payment.common.usecase.PayBySbpTokenUseCase
import com.yandex.payment.divkit.select.DKSelectFragment
import com.yandex.payment.sdk.core.PaymentApi

internal interface SelectComponent {
    fun inject(fragment: DKSelectFragment)

    interface Builder {
        fun build(
            divKitDeps: DivKitDeps,
            paymentDeps: IPaymentDeps,
            challengeDeps: ChallengeDeps,
            theme: ContextThemeWrapper,
            context: Context,
            application: Application,
            payBySbpTokenUseCase: PayBySbpTokenUseCase,
            paymentApi: PaymentApi,
            isLightTheme: Boolean,
            isSecondFlag: Boolean,
            paymentCoordinatorCallbacks: PaymentCoordinatorCallbacks,
            bindResIdProvider: BindResIdProvider,
        ): SelectComponent
    }
}
