package com.yandex.passport.common.core

/**
 * A partition of accounts, by the name the backend gives it.
 */
data class Partition(val value: String) : java.io.Serializable {
    companion object {
        val default: Partition = Partition("default")

        /**
         * The partitions of an account whose user info names none: the default one only.
         */
        val empty: List<Partition> = listOf(default)
    }
}
