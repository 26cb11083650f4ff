/*
 * Turns div JSON from a DivViewJsonLoader into a DivView, with DivKitDependencies passed in
 * through initialize.
 */
package com.yandex.fintechsdk.adapters.divkit.sdk.api

import androidx.annotation.MainThread
import com.yandex.fintechsdk.adapters.divkit.sdk.api.loader.DivViewJsonLoader

internal interface DivKitAdapter {

    public fun initialize(dependencies: DivKitDependencies)

    @MainThread
    public suspend fun loadDivJson(jsonLoader: DivViewJsonLoader): DivView
}
