package com.yandex.fintechsdk.entities.theme

/**
 * key always equals the constant's name, e.g. NIGHT carries "NIGHT".
 */
enum class Theme(val key: String) {
    /** Дневная тема */
    DAY("DAY"),

    /** Ночная тема */
    NIGHT("NIGHT")
}
