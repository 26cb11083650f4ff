/*
 * Dagger module that exposes each UnbindingDependencies property as a separate binding. Classes in
 * the unbinding graph can then inject Merchant, Payer, Context and the rest directly, instead of
 * the whole dependencies object. None of the methods is scoped, so nothing is cached here. Every
 * request reads the property again and gets whatever the dependencies object returns at that
 * moment.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding

import android.content.Context
import com.yandex.fintechsdk.entities.environment.DefaultEnvironment
import com.yandex.fintechsdk.flows.payment.kit.api.model.AdditionalSettings
import com.yandex.fintechsdk.flows.payment.kit.api.model.Merchant
import com.yandex.fintechsdk.flows.payment.kit.api.model.Payer
import com.yandex.fintechsdk.flows.payment.kit.internal.model.identifiers.PaymentKitApiInstanceId
import com.yandex.fintechsdk.flows.payment.kit.internal.model.identifiers.PaymentKitSessionId
import dagger.Module
import dagger.Provides

@Module
internal object UnbindingDependenciesModule {

    /**
     * Because the module is a Kotlin object, the component needs no module instance.
     */
    @Provides
    fun provideAdditionalSettings(
        dependencies: UnbindingDependencies
    ): AdditionalSettings {
        return dependencies.additionalSettings
    }

    @Provides
    fun provideApiInstanceId(
        dependencies: UnbindingDependencies
    ): PaymentKitApiInstanceId {
        return dependencies.apiInstanceId
    }

    @Provides
    fun provideContext(
        dependencies: UnbindingDependencies
    ): Context {
        return dependencies.context
    }

    @Provides
    fun provideEnvironment(
        dependencies: UnbindingDependencies
    ): DefaultEnvironment {
        return dependencies.environment
    }

    @Provides
    fun provideMerchant(
        dependencies: UnbindingDependencies
    ): Merchant {
        return dependencies.merchant
    }

    @Provides
    fun providePayer(
        dependencies: UnbindingDependencies
    ): Payer {
        return dependencies.payer
    }

    @Provides
    fun provideSessionId(
        dependencies: UnbindingDependencies
    ): PaymentKitSessionId {
        return dependencies.sessionId
    }
}
