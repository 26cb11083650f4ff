/*
 * One shared exception instance with no message, cause or fields of its own.
 */
package com.yandex.passport.data.exceptions

object NotModifiedException : Exception()
