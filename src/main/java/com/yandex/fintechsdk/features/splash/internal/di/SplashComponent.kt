/*
 * Declares the Dagger graph for the splash feature. It is built from SplashDependencies through
 * the factory and exposes the view model, the shimmer layout provider and an optional passport
 * contract.
 */
package com.yandex.fintechsdk.features.splash.internal.di

import com.yandex.fintechsdk.core.architecture.api.component.FintechComponent
import com.yandex.fintechsdk.core.ui.impl.api.shimmers.ShimmersLayoutProvider
import com.yandex.fintechsdk.features.splash.api.dependencies.SplashDependencies
import com.yandex.fintechsdk.features.splash.internal.auth.PassportContract
import com.yandex.fintechsdk.features.splash.internal.presentation.SplashViewModel
import dagger.Component

@PerSplashScope
@SplashScope
@Component(
    dependencies = [SplashDependencies::class],
    modules = [SplashModule::class],
)
internal interface SplashComponent : FintechComponent {

    val viewModel: SplashViewModel
    val shimmersLayoutProvider: ShimmersLayoutProvider
    /**
     * This is nullable because the module provides null whenever the passport adapter it receives
     * is null.
     */
    val passportContract: PassportContract?

    @Component.Factory
    fun interface Factory {
        fun create(dependencies: SplashDependencies): SplashComponent
    }
}
