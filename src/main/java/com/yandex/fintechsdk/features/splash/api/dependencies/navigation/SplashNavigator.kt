package com.yandex.fintechsdk.features.splash.api.dependencies.navigation

/**
 * Interface for navigation actions available for Splash Screen
 */
interface SplashNavigator {

    /**
     * Navigate to Auth screen
     */
    fun navigateToAuth()

    /**
     * Navigate to Home (main) screen
     */
    fun navigateToHome()

    /**
     * Navigate back
     */
    fun navigateBack()
}
