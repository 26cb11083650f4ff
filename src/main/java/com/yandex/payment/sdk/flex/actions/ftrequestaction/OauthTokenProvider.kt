package com.yandex.payment.sdk.flex.actions.ftrequestaction

import com.yandex.xplat.payment.sdk.BackendAuthorizationService
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The payer's OAuth token for the fintech backend requests; null when the payer has none.
 */
class OauthTokenProvider(private val backendAuthorizationService: BackendAuthorizationService) {

    suspend fun getToken(): String? = suspendCancellableCoroutine { continuation ->
        backendAuthorizationService.getAccessToken().then(
            { continuation.resume(it?.oauthToken) },
            { continuation.resume(null) }
        )
    }
}
