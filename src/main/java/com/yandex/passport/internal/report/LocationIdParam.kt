/*
 * Report parameter for the location id. isIncluded returns false when the id is null, while value
 * still holds the text "null".
 */
package com.yandex.passport.internal.report

internal class LocationIdParam(locationId: Long?) : Param {
    override val name: String = "location_id"
    override val value: String = locationId.toString()
    override fun isIncluded(): Boolean {
        return hasLocationId
    }

    private val hasLocationId: Boolean = locationId != null
}
