/*
 * Lets any PassportProgressProperties be converted to the parcelable ProgressPropertiesImpl by
 * delegating to its fromProperties.
 */
@file:JvmName("ProgressPropetriesKt")

package com.yandex.passport.internal.properties

import com.yandex.passport.api.PassportProgressProperties

internal fun PassportProgressProperties.toProgressPropertiesImpl(): ProgressPropertiesImpl {
    return ProgressPropertiesImpl.fromProperties(this)
}
