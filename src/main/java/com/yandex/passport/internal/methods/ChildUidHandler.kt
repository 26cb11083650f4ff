/*
 * Parcelable handler for a PassportUidImpl under the "child-uid" key.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.api.PassportUidImpl

internal object ChildUidHandler : ParcelableHandler<PassportUidImpl>("child-uid")
