package com.yandex.fintechsdk.features.splash.api.di

import com.yandex.fintechsdk.core.architecture.api.feature.graph.FeatureGraphProvider
import com.yandex.fintechsdk.features.splash.internal.navigation.SplashFeatureGraphProvider

/**
 * DI модуль для Splash Feature
 */
class SplashModule {

    /**
     * Новый провайдер графа Splash Feature при каждом обращении
     */
    val featureGraphProvider: FeatureGraphProvider
        get() = SplashFeatureGraphProvider()
}
