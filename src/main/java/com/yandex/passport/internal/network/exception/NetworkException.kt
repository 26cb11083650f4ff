/*
 * Base exception for network failures that carries only a message, and subclasses may extend it.
 */
package com.yandex.passport.internal.network.exception

internal open class NetworkException(message: String) : Exception(message)
