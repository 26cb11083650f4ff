package com.yandex.passport.internal.methods

import com.yandex.passport.api.impl.UserIdProperties

/**
 * The value travels through UserIdPropertiesHandler, which owns the bundle key.
 */
internal class UserIdPropertiesArgument(properties: UserIdProperties) : HandlerArgument<UserIdProperties>(UserIdPropertiesHandler, properties)
