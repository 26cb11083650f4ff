/*
 * Adapts an OkHttpClient, held privately, to the RequestExecutor interface.
 */
package com.yandex.payment.sdk.network

import com.yandex.payment.sdk.flex.actions.ftrequestaction.RequestExecutor
import okhttp3.OkHttpClient

internal class OkHttpRequestExecutor(
    private val client: OkHttpClient
) : RequestExecutor {
}
