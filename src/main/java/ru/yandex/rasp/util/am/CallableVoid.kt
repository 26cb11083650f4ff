/*
 * An action with no result that may throw, writable as a lambda.
 */
package ru.yandex.rasp.util.am

fun interface CallableVoid {
    @Throws(Exception::class)
    fun call()
}
