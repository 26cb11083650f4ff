package com.yandex.passport.internal.methods

import com.yandex.passport.api.PassportUidImpl

/**
 * The uid a method works on, under "passport-uid".
 */
internal object PassportUidHandler : ParcelableHandler<PassportUidImpl>("passport-uid")
