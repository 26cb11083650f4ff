/*
 * Read-only view of a response: success flag, status code and an optional body.
 */
package com.yandex.xplat.common

interface NetworkResponse {
    val isSuccessful: Boolean
    val statusCode: Int

    fun body(): NetworkResponseBody?
}
