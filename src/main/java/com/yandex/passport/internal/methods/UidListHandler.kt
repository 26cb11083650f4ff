package com.yandex.passport.internal.methods

import com.yandex.passport.api.PassportUidImpl

/**
 * The uids as one parcelable list.
 */
internal object UidListHandler : ParcelableArrayListHandler<PassportUidImpl>("uid-list")
