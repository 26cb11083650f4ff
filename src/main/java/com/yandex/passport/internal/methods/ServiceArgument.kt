package com.yandex.passport.internal.methods

/**
 * The value travels through ServiceHandler, which owns the bundle key.
 */
internal class ServiceArgument(service: String) : HandlerArgument<String>(ServiceHandler, service)
