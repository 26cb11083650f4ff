/*
 * Defines a gender enum in which each constant accepts several string spellings. from maps any
 * spelling back to its constant, and toString prints the first spelling.
 */
package com.yandex.strannik.api

import kotlin.jvm.JvmStatic

interface PassportPersonProfile {

    enum class PassportGender private constructor(vararg variants: String) {
        MALE("male", "m", "1"),
        FEMALE("female", "f", "2"),
        UNKNOWN("unknown", "u", "0");

        val variants: Array<out String>

        init {
            this.variants = variants
        }

        override fun toString(): String {
            // The first variant is the canonical text, so FEMALE prints as "female".
            return variants[0]
        }

        companion object {

            /**
             * Matching is exact and case-sensitive: "m" or "1" gives MALE, "M" gives null. An
             * unmatched string yields null, not UNKNOWN.
             */
            @JvmStatic
            fun from(str: String): PassportGender? {
                for (g in values()) {
                    for (variant in g.variants) {
                        if (str == variant) {
                            return g
                        }
                    }
                }
                return null
            }
        }

    }
}
