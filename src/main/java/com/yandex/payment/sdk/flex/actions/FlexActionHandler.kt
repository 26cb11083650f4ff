package com.yandex.payment.sdk.flex.actions

import com.yandex.payment.sdk.flex.api.models.FlexAction

/**
 * Runs one kind of action a flex document asks for, with the parameters the document gives.
 */
interface FlexActionHandler<in T : FlexAction> {
    suspend fun handle(action: T, params: Map<String, Any?>)
}
