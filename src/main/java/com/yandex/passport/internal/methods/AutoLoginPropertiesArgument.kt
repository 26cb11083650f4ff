/*
 * Passes AutoLoginPropertiesHandler and the given AutoLoginProperties to HandlerArgument for
 * bundling.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.properties.AutoLoginProperties

internal class AutoLoginPropertiesArgument(properties: AutoLoginProperties) : HandlerArgument<AutoLoginProperties>(AutoLoginPropertiesHandler, properties)
