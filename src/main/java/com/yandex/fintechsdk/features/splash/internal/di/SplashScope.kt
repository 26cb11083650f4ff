package com.yandex.fintechsdk.features.splash.internal.di

import javax.inject.Scope

/**
 * Scope of the objects kept for the life of one [SplashComponent].
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
internal annotation class SplashScope
