package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.UserCredentials

/**
 * The login and password as a parcelable.
 */
internal object UserCredentialsHandler : ParcelableHandler<UserCredentials>("user-credentials")
