package com.yandex.fintechsdk.adapters.divkit.sdk.impl.api

import com.yandex.div.core.DivKit
import com.yandex.fintechsdk.adapters.divkit.sdk.api.version.DivKitVersionProvider

/**
 * Implementation of [DivKitVersionProvider] that retrieves the version
 * directly from the DivKit SDK.
 */
public class DivKitVersionProviderImpl : DivKitVersionProvider {

    /**
     * Read from DivKit on every access rather than stored once at construction.
     */
    override val version: String
        get() = DivKit.version
}
