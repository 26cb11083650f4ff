package com.yandex.passport.internal.methods

import com.yandex.passport.api.PassportUidImpl

/**
 * A null uid (no account) is written as a null entry under the uid key.
 */
internal object PassportUidNullableHandler : OptionalParcelableHandler<PassportUidImpl>("passport-uid")
