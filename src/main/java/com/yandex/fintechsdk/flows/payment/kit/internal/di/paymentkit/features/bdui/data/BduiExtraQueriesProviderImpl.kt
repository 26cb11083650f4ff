/*
 * Supplies no extra query parameters, since every call returns an empty map.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.bdui.data

import com.yandex.fintechsdk.core.bdui.api.network.BduiExtraQueriesProvider

internal class BduiExtraQueriesProviderImpl : BduiExtraQueriesProvider {

    override fun getExtraQueries(): Map<String, String> = emptyMap()
}
