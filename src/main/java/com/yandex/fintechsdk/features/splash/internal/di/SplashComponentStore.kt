/*
 * Keeps the splash component inside a ViewModel, building the graph once when the store is
 * constructed.
 */
package com.yandex.fintechsdk.features.splash.internal.di

import androidx.lifecycle.ViewModel
import com.yandex.fintechsdk.features.splash.api.dependencies.SplashDependencies

internal class SplashComponentStore(dependencies: SplashDependencies) : ViewModel() {

    val component: SplashComponent =
        DaggerSplashComponent.factory().create(dependencies)
}
