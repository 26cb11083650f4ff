package com.yandex.fintechsdk.features.splash.api.dependencies.data

/**
 * Outcome of [SplashDataPreloader.preload]: success, or the failure with its cause.
 */
typealias SplashDataResult = Result<Unit>
