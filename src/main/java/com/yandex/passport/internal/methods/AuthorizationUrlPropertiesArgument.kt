/*
 * Passes AuthorizationUrlPropertiesHandler and the given properties to HandlerArgument, keyed
 * "authorization_url_properties" by that handler.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.properties.AuthorizationUrlProperties

internal class AuthorizationUrlPropertiesArgument(properties: AuthorizationUrlProperties) : HandlerArgument<AuthorizationUrlProperties>(AuthorizationUrlPropertiesHandler, properties)
