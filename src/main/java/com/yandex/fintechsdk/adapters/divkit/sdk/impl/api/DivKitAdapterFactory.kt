/*
 * Each call builds a new DivKitAdapterImpl and exposes it only as the DivKitAdapter interface.
 */
package com.yandex.fintechsdk.adapters.divkit.sdk.impl.api

import com.yandex.fintechsdk.adapters.divkit.sdk.api.DivKitAdapter

internal class DivKitAdapterFactory {

    public fun createAdapter(): DivKitAdapter {
        return DivKitAdapterImpl()
    }
}
