/*
 * Abstraction for a URI that can give back its text form.
 */
package com.yandex.xplat.common

interface Uri {
    fun getUriString(): String
}
