package com.yandex.passport.internal.methods

import com.yandex.passport.api.PassportUidImpl

/**
 * The value travels through ParentUidHandler, which owns the bundle key.
 */
internal class ParentUidArgument(uid: PassportUidImpl) : HandlerArgument<PassportUidImpl>(ParentUidHandler, uid)
