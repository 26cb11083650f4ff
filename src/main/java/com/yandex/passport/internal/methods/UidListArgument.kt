package com.yandex.passport.internal.methods

import com.yandex.passport.api.PassportUidImpl

/**
 * The value travels through UidListHandler, which owns the bundle key.
 */
internal class UidListArgument(uids: List<PassportUidImpl>) : HandlerArgument<List<PassportUidImpl>>(UidListHandler, uids)
