/*
 * Exposes one optional value of type T.
 */
package com.yandex.browser.rtm

interface Specific<T> {
    val value: T?
}
