package com.yandex.passport.internal.methods

import com.yandex.passport.api.PassportUidImpl

/**
 * The value travels through UidPairHandler, which owns the bundle key.
 */
internal class UidPairArgument(uids: Pair<PassportUidImpl, PassportUidImpl>) : HandlerArgument<Pair<PassportUidImpl, PassportUidImpl>>(UidPairHandler, uids)
