/*
 * Defines how the preselect fragment gets its dependencies: Builder joins the shared DivKitDeps
 * with a theme, contexts, a PaymentApi and a light-theme flag, with no screen resource id
 * provider.
 */
package com.yandex.payment.divkit.di

import android.app.Application
import android.content.Context
import android.view.ContextThemeWrapper
import com.yandex.payment.divkit.preselect.DKPreselectFragment
import com.yandex.payment.sdk.core.PaymentApi

internal interface PreselectComponent {
    fun inject(fragment: DKPreselectFragment)

    interface Builder {
        fun build(
            deps: DivKitDeps,
            theme: ContextThemeWrapper,
            context: Context,
            application: Application,
            paymentApi: PaymentApi,
            isLightTheme: Boolean,
        ): PreselectComponent
    }
}
