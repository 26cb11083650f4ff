/*
 * Exposes the UI, wish source and renderer that the login activity wires.
 */
package com.yandex.passport.internal.ui.login

internal interface LoginActivityComponent {
    val ui: LoginActivityUi
    val wishSource: LoginWishSource
    val renderer: LoginActivityRenderer
}
