/*
 * Declares what a host must supply to the Error feature: a navigator that receives back and retry
 * actions, and options that control the error layout.
 */
package com.yandex.fintechsdk.features.error.api.dependencies

import com.yandex.fintechsdk.core.architecture.api.feature.dependencies.FeatureDependencies
import com.yandex.fintechsdk.features.error.api.dependencies.layout.ErrorLayoutOptions
import com.yandex.fintechsdk.features.error.api.dependencies.navigation.ErrorNavigator

/**
 * Feature dependencies for the `Error` feature
 */
public interface ErrorDependencies : FeatureDependencies {
    public val navigator: ErrorNavigator

    public val layoutOptions: ErrorLayoutOptions
}
