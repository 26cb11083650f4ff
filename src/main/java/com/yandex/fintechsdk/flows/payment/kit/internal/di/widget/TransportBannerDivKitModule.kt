/*
 * Dagger module that builds the DivKit adapter and its DivKitDependencies bundle. Neither provider
 * is scoped, so each injection creates a new adapter from a fresh factory. The bundle gathers the
 * context, action handlers, HTTP client builder and theme provider from the graph.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.widget

import android.content.Context
import com.yandex.fintechsdk.adapters.divkit.sdk.api.DivActionHandlers
import com.yandex.fintechsdk.adapters.divkit.sdk.api.DivKitAdapter
import com.yandex.fintechsdk.adapters.divkit.sdk.api.DivKitDependencies
import com.yandex.fintechsdk.adapters.divkit.sdk.impl.api.DivKitAdapterFactory
import com.yandex.fintechsdk.core.bdui.api.theme.BduiThemeProvider
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient

@Module
internal class TransportBannerDivKitModule {

    @Provides
    fun createDivKitAdapter(): DivKitAdapter {
        return DivKitAdapterFactory()
            .createAdapter()
    }

    @Provides
    fun createDivKitDependencies(
        context: Context,
        divActionHandlers: DivActionHandlers,
        okHttpClientBuilder: OkHttpClient.Builder,
        themeProvider: BduiThemeProvider
    ): DivKitDependencies {
        // The injected Context is passed unchanged as applicationContext.
        return DivKitDependencies(
            applicationContext = context,
            divActionHandlers = divActionHandlers,
            okHttpClientBuilder = okHttpClientBuilder,
            themeProvider = themeProvider,
        )
    }
}
