/*
 * Builds the Error feature's object graph from an ErrorDependencies instance and exposes the view
 * model and layout options.
 */
package com.yandex.fintechsdk.features.error.internal.di

import com.yandex.fintechsdk.core.architecture.api.component.FintechComponent
import com.yandex.fintechsdk.features.error.api.dependencies.ErrorDependencies
import com.yandex.fintechsdk.features.error.api.dependencies.layout.ErrorLayoutOptions
import com.yandex.fintechsdk.features.error.internal.presentation.ErrorViewModel
import dagger.Component

/**
 * Dagger component for initializing the `Error` feature.
 */
@Component(dependencies = [ErrorDependencies::class])
internal interface ErrorComponent : FintechComponent {
    fun getViewModel(): ErrorViewModel
    /**
     * Bound from the dependencies' layoutOptions, since the component declares no module that
     * provides it.
     */
    fun getLayoutOptions(): ErrorLayoutOptions

    /**
     * ErrorComponentStore builds the component through this factory, passing its
     * ErrorDependencies.
     */
    @Component.Factory
    fun interface Factory {
        fun create(dependencies: ErrorDependencies): ErrorComponent
    }
}
