/*
 * Route kinds are the five nested abstract classes; NativeRoutesExecutor picks a handler by the
 * kind a route extends.
 */
package com.yandex.payment.sdk.route

abstract class NativeRoute {
    abstract class Payment: NativeRoute()
    abstract class Web: NativeRoute()
    abstract class WebNewChromeTab: NativeRoute()
    abstract class Bind: NativeRoute()
    abstract class Finish: NativeRoute()
}
