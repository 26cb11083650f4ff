package com.yandex.passport.internal.methods

import com.yandex.passport.api.impl.PassportEnvironmentImpl

/**
 * The value travels through PassportEnvironmentHandler, which owns the bundle key.
 */
internal class PassportEnvironmentArgument(environment: PassportEnvironmentImpl) : HandlerArgument<PassportEnvironmentImpl>(PassportEnvironmentHandler, environment)
