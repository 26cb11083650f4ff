/*
 * Error type for polling: a YSError that carries only a message.
 */
package com.yandex.xplat.common

open class PollingError(message: String) : YSError(message)
