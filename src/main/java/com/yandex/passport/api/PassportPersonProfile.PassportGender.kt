/*
 * Lists user genders, each with several accepted spellings, and maps a spelling back to its
 * gender.
 */
package com.yandex.passport.api

public interface PassportPersonProfile {

    /**
     * User's gender
     */
    public enum class PassportGender(vararg val variants: String) {
        MALE("male", "m", "1"),
        FEMALE("female", "f", "2"),
        UNKNOWN("unknown", "u", "0"),;

        companion object Factory {
            /**
             * Matching is exact and case-sensitive: "m", "male" or "1" give MALE, while "M" or
             * "Male" give null.
             */
            fun fromVariant(str: String): PassportGender? = values().find { gender ->
                gender.variants.any { str == it }
            }
        }

        /**
         * Prints the first variant, so MALE prints as "male".
         */
        override fun toString(): String = variants[0]
    }
}
