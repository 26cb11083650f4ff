/*
 * The HTTP verbs a request can use; RequestExecutor sends the enum name as the method.
 */
package com.yandex.fintechsdk.core.network.api.request

enum class RestMethod {
    GET,
    POST,
    PUT,
    PATCH,
    DELETE,
}
