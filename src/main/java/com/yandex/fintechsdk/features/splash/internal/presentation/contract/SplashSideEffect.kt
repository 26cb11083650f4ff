/*
 * Closed set of splash side effects; its only case is LaunchAuth.
 */
package com.yandex.fintechsdk.features.splash.internal.presentation.contract

sealed interface SplashSideEffect {

    data object LaunchAuth : SplashSideEffect
}
