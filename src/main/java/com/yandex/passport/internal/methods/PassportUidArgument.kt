package com.yandex.passport.internal.methods

import com.yandex.passport.api.PassportUidImpl

/**
 * The value travels through PassportUidHandler, which owns the bundle key.
 */
internal class PassportUidArgument(uid: PassportUidImpl) : HandlerArgument<PassportUidImpl>(PassportUidHandler, uid)
