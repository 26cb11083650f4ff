/*
 * Static factory for boolean and string flags, plus the predeclared flush toggle.
 */
package com.yandex.xplat.xflags

abstract class Flags {
    companion object {
        /**
         * Created once with the companion object, with a default of false.
         */
        val flushEnabledFlag: BooleanFlag = Flags.createBooleanFlag("xflags.flush.enabled", false)

        fun createBooleanFlag(name: String, defaultValue: Boolean): BooleanFlag {
            return BooleanFlag(name, defaultValue)
        }

        fun createStringFlag(name: String, defaultValue: String): StringFlag {
            return StringFlag(name, defaultValue)
        }
    }
}
