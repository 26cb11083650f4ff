package com.yandex.passport.internal.methods

import com.yandex.passport.api.impl.PassportEnvironmentImpl

/**
 * The environment as a parcelable under "passport-environment".
 */
internal object PassportEnvironmentHandler : ParcelableHandler<PassportEnvironmentImpl>("passport-environment")
