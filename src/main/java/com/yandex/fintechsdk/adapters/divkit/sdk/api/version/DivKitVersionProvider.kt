package com.yandex.fintechsdk.adapters.divkit.sdk.api.version

/**
 * Provides the DivKit SDK version.
 */
public interface DivKitVersionProvider {

    /**
     * Returns the version of the DivKit SDK.
     */
    public val version: String
}
