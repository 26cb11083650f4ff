/*
 * Supplies Dagger with a SplashViewModel built from fields of SplashDependencies. The module keeps
 * no state of its own.
 */
package com.yandex.fintechsdk.features.splash.internal.di

import com.yandex.fintechsdk.features.splash.api.dependencies.SplashDependencies
import com.yandex.fintechsdk.features.splash.internal.presentation.SplashViewModel
import dagger.Module
import dagger.Provides

/**
 * Builds the splash view model from the feature's dependencies.
 */
@Module
internal object SplashStateBindingModule {

    /**
     * Unscoped, so each injection builds a new SplashViewModel with its own isInitialized flag.
     * Every argument is read straight from dependencies.
     */
    @Provides
    fun provideViewModel(dependencies: SplashDependencies): SplashViewModel = SplashViewModel(
        analytics = dependencies.analytics,
        authOptionsProvider = dependencies.splashAuthOptionsProvider,
        authRepository = dependencies.authRepository,
        dataPreloader = dependencies.splashDataPreloader,
        environment = dependencies.environment,
        navigator = dependencies.splashNavigator,
        passportAdapter = dependencies.passportAdapter,
        passportCredentials = dependencies.passportCredentials,
        passportUidProvider = dependencies.passportUidProvider,
    )
}
