package com.yandex.passport.internal.methods

import com.yandex.passport.internal.properties.TurboAppAuthProperties

/**
 * The turbo app's properties as a parcelable.
 */
internal object TurboAppAuthPropertiesHandler : ParcelableHandler<TurboAppAuthProperties>("turbo-app-auth-properties")
