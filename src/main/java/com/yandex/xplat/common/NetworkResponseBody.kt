/*
 * Gives the body of a network response as text.
 */
package com.yandex.xplat.common

interface NetworkResponseBody {
    fun text(): String
}
