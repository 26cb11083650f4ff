package com.yandex.xplat.xflags

abstract class Flags {
    companion object {
        /**
         * Created once with the companion and defaults to false.
         */
        private val flushEnabledFlag = Flags.createBooleanFlag("xflags.flush.enabled", false)

        fun createBooleanFlag(name: String, defaultValue: Boolean): BooleanFlag {
            return BooleanFlag(name, defaultValue)
        }

        fun getFlushEnabledFlag(): BooleanFlag {
            return flushEnabledFlag
        }

        fun createStringFlag(name: String, defaultValue: String): StringFlag {
            return StringFlag(name, defaultValue)
        }
    }
}
