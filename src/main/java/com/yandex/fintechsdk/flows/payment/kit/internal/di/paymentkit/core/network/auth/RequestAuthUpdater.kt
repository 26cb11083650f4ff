package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.network.auth

import okhttp3.Request

internal fun interface RequestAuthUpdater {

    /**
     * The request with fresh auth headers, or null when they can't be made.
     */
    fun updateAuthHeaders(originalRequest: Request): Request?
}
