/*
 * Suspending client that sends a typed Request and returns its outcome as a Kotlin Result.
 */
package ru.yandex.rasp.core.network.api

import ru.yandex.rasp.core.network.api.models.Request

interface NetworkClient {

    suspend fun <RESPONSE> networkRequest(request: Request<RESPONSE>): Result<RESPONSE>
}
