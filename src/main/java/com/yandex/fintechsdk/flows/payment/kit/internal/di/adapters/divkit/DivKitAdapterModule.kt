/*
 * Dagger module binding DivKitVersionProvider to DivKitVersionProviderImpl; having no scope, it
 * creates a new instance for each injection.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.adapters.divkit

import com.yandex.fintechsdk.adapters.divkit.sdk.api.version.DivKitVersionProvider
import com.yandex.fintechsdk.adapters.divkit.sdk.impl.api.DivKitVersionProviderImpl
import dagger.Module
import dagger.Provides

@Module
class DivKitAdapterModule {
    @Provides
    fun createVersionProvider(): DivKitVersionProvider = DivKitVersionProviderImpl()
}
