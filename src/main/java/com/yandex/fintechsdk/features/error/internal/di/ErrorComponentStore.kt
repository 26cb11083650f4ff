/*
 * Holds one ErrorComponent inside a ViewModel, so the component lives as long as that ViewModel
 * does.
 */
package com.yandex.fintechsdk.features.error.internal.di

import androidx.lifecycle.ViewModel

import com.yandex.fintechsdk.features.error.api.dependencies.ErrorDependencies

/**
 * Storage for [ErrorComponent] which survives configuration changes.
 */
internal class ErrorComponentStore(
    dependencies: ErrorDependencies,
) : ViewModel() {

    /**
     * Built once at construction; every read returns this same component.
     */
    val component: ErrorComponent = DaggerErrorComponent.factory().create(dependencies)
}
