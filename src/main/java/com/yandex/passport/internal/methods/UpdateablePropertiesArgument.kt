package com.yandex.passport.internal.methods

import com.yandex.passport.internal.properties.UpdateableProperties

/**
 * The value travels through UpdateablePropertiesHandler, which owns the bundle key.
 */
internal class UpdateablePropertiesArgument(properties: UpdateableProperties) : HandlerArgument<UpdateableProperties>(UpdateablePropertiesHandler, properties)
