/*
 * Enumerates location kinds: DEFAULT plus the FI and KZ values.
 */
package com.yandex.passport.common.util

enum class LocationType {
    DEFAULT,

    FI,

    KZ
}
