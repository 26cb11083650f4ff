package com.yandex.fintechsdk.features.error.api.dependencies.navigation

/**
 * Delegate for handling navigation events from the Error feature.
 */
public interface ErrorNavigator {
    /**
     * The host implements both methods, which are the feature's only navigation events.
     */
    public fun goBack()
    public fun retry()
}
