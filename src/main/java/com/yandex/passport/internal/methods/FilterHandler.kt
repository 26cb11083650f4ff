/*
 * Declares the Parcelable handler for Filter under key passport-filter, written as a list.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.Filter

internal object FilterHandler : ParcelableHandler<Filter>(
    key = "passport-filter",
    writeAsList = true
)
