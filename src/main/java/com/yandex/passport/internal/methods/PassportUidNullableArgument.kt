package com.yandex.passport.internal.methods

import com.yandex.passport.api.PassportUidImpl

/**
 * The value travels through PassportUidNullableHandler, which owns the bundle key.
 */
internal class PassportUidNullableArgument(uid: PassportUidImpl?) : HandlerArgument<PassportUidImpl?>(PassportUidNullableHandler, uid)
