package com.yandex.passport.internal.methods

import com.yandex.passport.api.impl.UserIdProperties

/**
 * The user id page's properties as a parcelable.
 */
internal object UserIdPropertiesHandler : ParcelableHandler<UserIdProperties>("user-id-properties")
