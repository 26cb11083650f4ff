package com.yandex.fintechsdk.features.error.api.di

import com.yandex.fintechsdk.core.architecture.api.feature.graph.FeatureGraphProvider
import com.yandex.fintechsdk.features.error.internal.navigation.ErrorFeatureGraphProvider
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet

/**
 * Exports the `:error` module public APIs for use as a Dagger module.
 */
@Module
public class ErrorModule {

    /**
     * @see ErrorFeatureGraphProvider
     */
    @Provides
    @IntoSet
    fun provideFeatureGraphProvider(): FeatureGraphProvider = ErrorFeatureGraphProvider()
}
