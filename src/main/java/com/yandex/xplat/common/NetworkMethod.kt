/*
 * HTTP methods; methodName upper-cases the constant, so get gives "GET".
 */
package com.yandex.xplat.common

enum class NetworkMethod {
    get,
    post,
    put,
    delete,
    head,
    patch
}

fun methodName(method: NetworkMethod): String = method.name.uppercase()
