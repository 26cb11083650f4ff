/*
 * Describes an HTTP request: method, path, parameters, extra URL and header values, and body
 * encoding.
 */
package com.yandex.xplat.common

interface NetworkRequest {
    fun method(): NetworkMethod
    fun targetPath(): String
    fun params(): MapJSONItem
    fun urlExtra(): MapJSONItem
    fun headersExtra(): MapJSONItem
    fun encoding(): RequestEncoding
}
