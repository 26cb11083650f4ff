/*
 * Defines how the card-binding fragment gets its dependencies: a Builder combines the shared
 * DivKitDeps with screen inputs such as bind resource ids, a PaymentApi and a light-theme flag
 * into a component, whose inject then supplies the fragment.
 */
package com.yandex.payment.divkit.di

import android.app.Application
import android.content.Context
import android.view.ContextThemeWrapper
import com.yandex.payment.common.bind.BindResIdProvider
import com.yandex.payment.divkit.bind.DKBindCardFragment
import com.yandex.payment.sdk.core.PaymentApi

internal interface BindComponent {
    fun inject(fragment: DKBindCardFragment)

    interface Builder {
        fun build(
            deps: DivKitDeps,
            theme: ContextThemeWrapper,
            context: Context,
            application: Application,
            resIdProvider: BindResIdProvider,
            paymentApi: PaymentApi,
            isLightTheme: Boolean,
        ): BindComponent
    }
}
