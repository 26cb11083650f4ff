package com.yandex.passport.internal.methods

import com.yandex.passport.internal.properties.UpdateableProperties

/**
 * The properties to update as a parcelable.
 */
internal object UpdateablePropertiesHandler : ParcelableHandler<UpdateableProperties>("updateable-properties")
