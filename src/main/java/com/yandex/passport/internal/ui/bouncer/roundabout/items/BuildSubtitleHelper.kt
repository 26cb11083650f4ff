/*
 * Joins two optional subtitle parts with a bullet, skipping whichever part is null.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout.items

internal fun joinWithBullet(firstPart: String?, secondPart: String?): String? {
    return when {
        firstPart != null && secondPart != null -> "$firstPart \u2022 $secondPart"
        firstPart != null && secondPart == null -> firstPart
        // Returns null only when both parts are null.
        firstPart == null && secondPart != null -> secondPart
        else -> null
    }
}
