/*
 * Builds a new PassportAdapterImpl on each create call and exposes it only as the PassportAdapter
 * interface.
 */
package com.yandex.fintechsdk.adapters.passport.sdk.impl

import com.yandex.finsdtechsdk.adapters.passport.sdk.api.PassportAdapter

internal class PassportAdapterFactory {

    fun create(): PassportAdapter {
        return PassportAdapterImpl()
    }
}
