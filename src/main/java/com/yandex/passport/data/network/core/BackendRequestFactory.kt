/*
 * Builds an okhttp Request from params; being suspend, it may do asynchronous work while building.
 */
package com.yandex.passport.data.network.core

import okhttp3.Request

interface BackendRequestFactory<in P> {
    suspend fun createRequest(params: P): Request
}
