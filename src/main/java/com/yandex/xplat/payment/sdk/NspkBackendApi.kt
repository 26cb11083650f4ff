/*
 * Fetches the list of bank apps from the NSPK backend through a NetworkService that create
 * assembles. create builds the interceptor list and wraps it with the network in a
 * NetworkIntermediate. It then pairs that with the serializer and an NspkBackendErrorProcessor.
 * fetchMembers sends the request and decodes the body with NspkMembersResponse.parse, asking for
 * no retry.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONSerializer
import com.yandex.xplat.common.Network
import com.yandex.xplat.common.NetworkInterceptor
import com.yandex.xplat.common.NetworkIntermediate
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.XPromise
import com.yandex.xplat.common.plus

class NspkBackendApi(private val networkService: NetworkService) {

    fun fetchMembers(request: NspkMembersRequest): XPromise<NspkMembersResponse> {
        return networkService.sendRequest(
            request,
            NspkMembersResponse.Companion::parse,
            NetworkServiceRetryingStrategy.noRetry
        )
    }

    companion object {
        fun create(
            network: Network,
            serializer: JSONSerializer, platform: ClientPlatform,
            version: String, serviceToken: String, userAgent: String,
            networkInterceptors: List<NetworkInterceptor>
        ): NspkBackendApi {
            // The three built-in interceptors come first in the list and the caller's interceptors
            // are appended after them. The version headers interceptor gets null as its third
            // argument.
            val interceptors =
                listOf<NetworkInterceptor>(
                    NspkServiceNetworkInterceptor(
                        serviceToken
                    ),
                    MobileBackendVersionHeadersInterceptor(
                        platform,
                        version,
                        null
                    ),
                    UserAgentInterceptor(userAgent)
                ) + networkInterceptors
            val intermediate = NetworkIntermediate(network, interceptors)
            val errorProcessor = NspkBackendErrorProcessor()
            val networkService = NetworkService(intermediate, serializer, errorProcessor)
            return NspkBackendApi(networkService)
        }
    }
}
