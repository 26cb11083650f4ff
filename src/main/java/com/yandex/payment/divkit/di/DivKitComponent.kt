/*
 * Declares the root DivKit component: its Factory takes the theme, application, merchant, payer,
 * event reporter, build config, header producer and light-theme flag. Because it extends
 * DivKitDeps, the component it returns can be passed as the deps argument of each screen builder
 * or factory in this package.
 */
package com.yandex.payment.divkit.di

import android.app.Application
import android.view.ContextThemeWrapper
import com.yandex.payment.common.analytics.HeaderProducer
import com.yandex.payment.sdk.core.data.Merchant
import com.yandex.payment.sdk.core.data.Payer
import com.yandex.payment.sdk.core.utils.LibraryBuildConfig
import com.yandex.xplat.payment.sdk.ExtendedEventReporter

internal interface DivKitComponent : DivKitDeps {
    interface Factory {
        fun create(
            theme: ContextThemeWrapper,
            application: Application,
            merchant: Merchant,
            payer: Payer,
            eventReporter: ExtendedEventReporter,
            buildConfig: LibraryBuildConfig,
            headerProducer: HeaderProducer,
            isLightTheme: Boolean
        ): DivKitComponent
    }
}
