/*
 * Enum of metro types, each keyed by a type string.
 */
package ru.yandex.rasp.data.model.marker

enum class MarkerMetroType(var type: String) {
    MOSCOW("moscow"),
    SPB("spb"),
    EKB("ekb"),
    SAMARA("samara"),
    KAZAN("kazan"),
    NSK("nsk");

    companion object {
        /**
         * Uses an exact, case-sensitive match, so null or unknown input returns null.
         */
        fun findByType(value: String?): MarkerMetroType? {
            return values().firstOrNull { it.type == value }
        }
    }

}
