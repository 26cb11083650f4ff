/*
 * Defines how the license fragment gets its dependencies; its Builder matches the other screen
 * builders, with activity and app in the theme and context positions plus license resource ids.
 */
package com.yandex.payment.divkit.di

import android.app.Application
import android.content.Context
import android.view.ContextThemeWrapper
import com.yandex.payment.common.license.LicenseResIdProvider
import com.yandex.payment.divkit.license.DKLicenseFragment

internal interface LicenseComponent {
    fun inject(fragment: DKLicenseFragment)

    interface Builder {
        fun build(
            divKitDeps: DivKitDeps,
            activity: ContextThemeWrapper,
            app: Context,
            application: Application,
            resProvider: LicenseResIdProvider,
        ): LicenseComponent
    }
}
