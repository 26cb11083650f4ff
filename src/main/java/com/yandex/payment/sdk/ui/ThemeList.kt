/*
 * Declares a contract whose implementers expose one integer count.
 */
package com.yandex.payment.sdk.ui

interface ThemeList {
    val count: Int
}
