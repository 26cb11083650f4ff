package com.yandex.payment.sdk.flex.actions

import com.yandex.payment.sdk.route.NativeRoute

/**
 * The routes the flex actions hand to NativeRoutesExecutor.
 */
class WebRoute(val url: String) : NativeRoute.Web()

class PaymentRoute(val params: Map<String, Any?>) : NativeRoute.Payment()

class BindRoute(val params: Map<String, Any?>) : NativeRoute.Bind()

class FinishRoute(val params: Map<String, Any?>) : NativeRoute.Finish()
