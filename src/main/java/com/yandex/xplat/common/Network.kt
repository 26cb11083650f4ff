/*
 * Contract for sending one NetworkRequest and getting its response as an XPromise.
 */
package com.yandex.xplat.common

interface Network {
    fun send(request: NetworkRequest): XPromise<NetworkResponse>
}
