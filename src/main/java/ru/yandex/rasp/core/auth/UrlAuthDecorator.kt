/*
 * Single-method contract that turns a url string into another url string.
 */
package ru.yandex.rasp.core.auth

fun interface UrlAuthDecorator {

    fun decorate(url: String): String
}
