package com.yandex.fintechsdk.entities.region

/**
 * key is the lowercase region code, e.g. UZ carries "uz".
 */
enum class Region(val key: String) {
    /** Регион Россия */
    RU("ru"),

    /** Регион Узбекистан */
    UZ("uz")
}
