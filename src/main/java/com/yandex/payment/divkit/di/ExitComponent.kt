/*
 * Defines how the exit fragment gets its dependencies: Builder joins the shared DivKitDeps with a
 * theme, contexts and exit resource ids, and needs no PaymentApi.
 */
package com.yandex.payment.divkit.di

import android.app.Application
import android.content.Context
import android.view.ContextThemeWrapper
import com.yandex.payment.common.exit.ExitResIdProvider
import com.yandex.payment.divkit.exitscreen.DKExitFragment

internal interface ExitComponent {
    fun inject(exitFragment: DKExitFragment)

    interface Builder {
        fun build(
            deps: DivKitDeps,
            theme: ContextThemeWrapper,
            context: Context,
            application: Application,
            resIdProvider: ExitResIdProvider,
        ): ExitComponent
    }
}
