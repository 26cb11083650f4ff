/*
 * Reports the place under key "place"; a null place becomes the text "null".
 */
package com.yandex.passport.internal.report

class PlaceParam(place: String?) : Param {
    override val name: String = "place"
    override val value: String = place.toString()
}
