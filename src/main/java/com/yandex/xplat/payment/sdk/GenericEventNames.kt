/*
 * Provides fixed names for generic info and error events through companion getters, so callers
 * need no instance.
 */
package com.yandex.xplat.payment.sdk

abstract class GenericEventNames {
    companion object {
        private val infoEventName = "generic_info"
        private val warnEventName = "generic_warn"
        private val errorEventName = "generic_error"

        fun getInfoEventName(): String {
            return infoEventName
        }
        fun getErrorEventName(): String {
            return errorEventName
        }
    }
}
