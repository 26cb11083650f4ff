/*
 * Singleton StringHandler whose constructor receives the string "normalized_display_login" as its
 * only argument.
 */
package com.yandex.passport.internal.methods

internal object NormalizedLoginHandler : StringHandler("normalized_display_login")
