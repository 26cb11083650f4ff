package com.yandex.payment.sdk.route

class NativeRoutesExecutor {
    /**
     * Keyed by route class, so each class maps to at most one handler.
     */
    private val routes = HashMap<Class<out NativeRoute>, NativeRouteHandler>()

    fun register(routeClass: Class<out NativeRoute>, handler: NativeRouteHandler) {
        routes[routeClass] = handler
    }

    fun unregister(routeClass: Class<out NativeRoute>) {
        routes.remove(routeClass)
    }

    /**
     * The route goes to the handler registered for its kind (the nested class it extends); false
     * when none is registered.
     */
    fun execute(route: NativeRoute): Boolean {
        val handler = routes.entries.firstOrNull { it.key.isInstance(route) }?.value ?: return false
        handler.handle(route)
        return true
    }
}
