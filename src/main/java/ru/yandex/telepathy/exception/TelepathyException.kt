/*
 * Base exception for the library; the one-argument form leaves the cause null.
 */
package ru.yandex.telepathy.exception

open class TelepathyException : Exception {
    constructor(message: String) : this(message, null)
    constructor(message: String, cause: Throwable?) : super(message, cause)
}
