/*
 * Singleton StringHandler whose constructor receives the string "oauth-token" as its only
 * argument.
 */
package com.yandex.passport.internal.methods

internal object OAuthTokenHandler : StringHandler("oauth-token")
