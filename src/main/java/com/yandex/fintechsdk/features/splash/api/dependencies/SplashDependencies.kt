/*
 * Declares what an implementation must supply for the splash feature to work, and extends
 * FeatureDependencies so it can be handed over as a feature's dependency set. It covers Passport
 * access through a uid provider, an adapter and credentials, plus data preloading, navigation,
 * auth settings, the auth repository and analytics. The interface holds only properties and no
 * logic, so which members are read, and in what order, is up to the code that consumes it.
 */
package com.yandex.fintechsdk.features.splash.api.dependencies

import com.yandex.finsdtechsdk.adapters.passport.sdk.api.PassportAdapter
import com.yandex.finsdtechsdk.adapters.passport.sdk.api.uid.PassportUidProvider
import com.yandex.fintechsdk.core.analytics.api.Analytics
import com.yandex.fintechsdk.core.architecture.api.feature.dependencies.FeatureDependencies
import com.yandex.fintechsdk.core.ui.impl.api.shimmers.ShimmersLayoutProvider
import com.yandex.fintechsdk.data.auth.api.AuthRepository
import com.yandex.fintechsdk.entities.auth.PassportCredentials
import com.yandex.fintechsdk.entities.environment.DefaultEnvironment
import com.yandex.fintechsdk.features.splash.api.dependencies.auth.SplashAuthOptionsProvider
import com.yandex.fintechsdk.features.splash.api.dependencies.data.SplashDataPreloader
import com.yandex.fintechsdk.features.splash.api.dependencies.navigation.SplashNavigator

/**
 * Зависимости для Splash Feature
 */
interface SplashDependencies : FeatureDependencies {

    /**
     * Адаптер для доступа к PassportUid
     */
    val passportUidProvider: PassportUidProvider

    /**
     * Адаптер для загрузки данных
     */
    val splashDataPreloader: SplashDataPreloader

    /**
     * Навигатор для управления переходами
     * Инкапсулирует логику навигации в splash feature
     */
    val splashNavigator: SplashNavigator

    /**
     * Провайдер конфигурации аутентификации
     */
    val splashAuthOptionsProvider: SplashAuthOptionsProvider

    /**
     * Environment for the feature, typed as DefaultEnvironment.
     */
    val environment: DefaultEnvironment

    val shimmersLayoutProvider: ShimmersLayoutProvider

    val authRepository: AuthRepository

    val analytics: Analytics

    /**
     * Адаптер для Passport SDK
     */
    val passportAdapter: PassportAdapter

    /**
     * Passport credentials, supplied next to passportAdapter and passportUidProvider.
     */
    val passportCredentials: PassportCredentials
}
