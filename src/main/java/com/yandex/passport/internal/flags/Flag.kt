/*
 * Base for string-keyed flags whose subclasses parse stored text into T; serialize defaults to
 * toString.
 */
package com.yandex.passport.internal.flags

sealed class Flag<T : Any>(
    val key: String,
    val defaultValue: T,
    private val type: Type
) {

    abstract fun parseValue(value: String?): T

    open fun serialize(value: T?): String? = value?.toString()

    enum class Type {
        BOOLEAN,
        INT,
        STRING,
        ENUM,
        JSON_ARRAY,
        TITLE,
    }
}
