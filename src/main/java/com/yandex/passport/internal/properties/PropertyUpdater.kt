package com.yandex.passport.internal.properties

import com.yandex.passport.api.PassportUrlType

/**
 * The url overrides the SDK works with: those of the host's [Properties] until the host sends new
 * ones through the UpdateProperties method, which then stand in their place.
 */
class PropertyUpdater internal constructor(
    private val properties: Properties,
) {
    @Volatile
    private var updateableProperties: UpdateableProperties? = null

    val urlOverride: Map<PassportUrlType, String>
        get() = updateableProperties?.urlOverride ?: properties.urlOverride.urls

    fun update(updateableProperties: UpdateableProperties) {
        this.updateableProperties = updateableProperties
    }
}
