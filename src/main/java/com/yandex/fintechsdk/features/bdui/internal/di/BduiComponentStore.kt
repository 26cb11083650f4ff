/*
 * Builds a BduiComponent once, in the constructor, through the generated Dagger factory; every
 * later read of component returns that same instance.
 */
package com.yandex.fintechsdk.features.bdui.internal.di

import androidx.lifecycle.ViewModel
import com.yandex.fintechsdk.features.bdui.api.dependencies.BduiDependencies

/**
 * Storage for [BduiComponent] which survives configuration changes.
 */
internal class BduiComponentStore(
    dependencies: BduiDependencies,
) : ViewModel() {

    val component: BduiComponent = DaggerBduiComponent.createFactory().create(dependencies)
}
