package com.yandex.fintechsdk.core.network.api.network

import com.yandex.fintechsdk.core.network.api.request.Request
import kotlin.reflect.KType

interface DefaultNetworkApi {

    /**
     * Sends [request] and decodes the body of a successful response as [returnType].
     */
    suspend fun <T> execute(request: Request, returnType: KType): Result<T>
}
