package com.yandex.passport.internal.methods

import com.yandex.passport.internal.properties.TurboAppAuthProperties

/**
 * The value travels through TurboAppAuthPropertiesHandler, which owns the bundle key.
 */
internal class TurboAppAuthPropertiesArgument(properties: TurboAppAuthProperties) : HandlerArgument<TurboAppAuthProperties>(TurboAppAuthPropertiesHandler, properties)
