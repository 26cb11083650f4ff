package com.yandex.payment.sdk.route

/**
 * Shows the native screen a route asks for; registered with NativeRoutesExecutor per route kind.
 */
fun interface NativeRouteHandler {
    fun handle(route: NativeRoute)
}
