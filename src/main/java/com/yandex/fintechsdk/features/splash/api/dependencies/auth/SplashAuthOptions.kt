package com.yandex.fintechsdk.features.splash.api.dependencies.auth

/**
 * How the splash screen loads the flow's data: with [isAuthEnabled] the config is requested for
 * the signed-in user, otherwise anonymously.
 */
class SplashAuthOptions(
    val isAuthEnabled: Boolean,
)
