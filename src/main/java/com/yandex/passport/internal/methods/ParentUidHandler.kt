package com.yandex.passport.internal.methods

import com.yandex.passport.api.PassportUidImpl

/**
 * "parent-uid" is distinct from the other uid keys, so both can share a bundle.
 */
internal object ParentUidHandler : ParcelableHandler<PassportUidImpl>("parent-uid")
