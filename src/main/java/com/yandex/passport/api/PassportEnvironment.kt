/*
 * An environment is identified only by its integer.
 */
package com.yandex.passport.api

/**
 * Класс, обозначающий окружение, с которым работает Passport.
 */
public interface PassportEnvironment {
    public val integer: Int

    public companion object Factory {
        public fun from(integer: Int): PassportEnvironment = object : PassportEnvironment {
            val value = integer
            override val integer: Int
                get() = value

            // Equality accepts any PassportEnvironment with the same integer, and hashCode returns
            // that integer. So from(1) equals from(1), and both hash to 1.
            override fun equals(other: Any?): Boolean = when {
                this === other -> true
                other is PassportEnvironment -> value == other.integer
                else -> false
            }

            override fun hashCode(): Int = value
        }
    }
}
