package com.yandex.passport.data.models

/**
 * Whether the backend asks a lite account for a piece of data.
 */
enum class LiteDataNecessityState {
    REQUIRED,
    OPTIONAL,
    NOT_USED;

    companion object {

        @JvmStatic
        fun from(value: String?): LiteDataNecessityState =
            values().firstOrNull { it.name.equals(value, ignoreCase = true) } ?: NOT_USED
    }
}
