/*
 * Pairs an OAuth token String with OAuthTokenHandler by handing both to HandlerArgument.
 */
package com.yandex.passport.internal.methods

internal class OAuthTokenArgument(oauthToken: String) : HandlerArgument<String>(OAuthTokenHandler, oauthToken)
