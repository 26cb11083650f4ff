/*
 * Defines how the challenger fragment gets its dependencies: Builder joins the shared DivKitDeps
 * with a theme, contexts, challenger resource ids and a PaymentApi, and the resulting component's
 * inject supplies the fragment. Unlike the bind builder, it takes no light-theme flag.
 */
package com.yandex.payment.divkit.di

import android.app.Application
import android.content.Context
import android.view.ContextThemeWrapper
import com.yandex.payment.common.challenger.ChallengerResIdProvider
import com.yandex.payment.divkit.challenger.DKChallengerFragment
import com.yandex.payment.sdk.core.PaymentApi

internal interface ChallengerComponent {
    fun inject(fragment: DKChallengerFragment)

    interface Builder {
        fun build(
            deps: DivKitDeps,
            theme: ContextThemeWrapper,
            context: Context,
            application: Application,
            resIdProvider: ChallengerResIdProvider,
            paymentApi: PaymentApi
        ): ChallengerComponent
    }
}
