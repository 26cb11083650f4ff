package com.yandex.fintechsdk.adapters.divkit.sdk.api

import com.yandex.fintechsdk.core.divkit.api.action.DivActionHandler

/**
 * The handlers of a DivKit view's custom actions, keyed by action name.
 */
internal typealias DivActionHandlers = Map<String, @JvmSuppressWildcards DivActionHandler>
