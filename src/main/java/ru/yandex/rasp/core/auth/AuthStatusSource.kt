/*
 * Single-method contract that reports whether the user is currently authorized.
 */
package ru.yandex.rasp.core.auth

fun interface AuthStatusSource {

    fun isAuthorized(): Boolean
}
