/*
 * Entry point that hands out the feature's graph provider. Each call to createFeatureGraphProvider
 * builds a new BduiFeatureGraphProvider.
 */
package com.yandex.fintechsdk.features.bdui.api.di

import com.yandex.fintechsdk.core.architecture.api.feature.graph.FeatureGraphProvider
import com.yandex.fintechsdk.features.bdui.internal.navigation.BduiFeatureGraphProvider

class BduiModule {
    fun createFeatureGraphProvider(): FeatureGraphProvider {
        return BduiFeatureGraphProvider()
    }
}
