/*
 * Defines how the result fragment gets its dependencies; its Builder needs only the shared
 * DivKitDeps, a theme and two contexts, the fewest inputs of the screen builders here.
 */
package com.yandex.payment.divkit.di

import android.app.Application
import android.content.Context
import android.view.ContextThemeWrapper
import com.yandex.payment.divkit.results.DKResultFragment

internal interface ResultComponent {
    fun inject(fragment: DKResultFragment)

    interface Builder {
        fun build(
            deps: DivKitDeps,
            theme: ContextThemeWrapper,
            context: Context,
            application: Application
        ): ResultComponent
    }
}
