package com.yandex.fintechsdk.adapters.flex.sdk.impl

import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter

/**
 * Found by class name by the payment kit's FlexAdapterModule.
 */
internal class FlexAdapterFactory {

    /**
     * Returns a new FlexAdapterImpl on every call. Nothing is cached or shared.
     */
    fun createAdapter(): FlexAdapter {
        return FlexAdapterImpl()
    }
}
