package com.yandex.payment.sdk.route

class NativeRoutesExecutor {
    /**
     * Keyed by route class, so each class maps to at most one handler.
     */
    private val routes = HashMap<Class<out NativeRoute>, NativeRouteHandler>()
}
