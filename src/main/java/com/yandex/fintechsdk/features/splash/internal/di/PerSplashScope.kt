package com.yandex.fintechsdk.features.splash.internal.di

import javax.inject.Scope

/**
 * Scope of the objects made once per splash screen.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
internal annotation class PerSplashScope
