/*
 * Defines the closed set of events the sloth flow publishes, each a plain class with hand-written
 * value equality, hashing and text. SlothEventSender passes every event to describe before
 * emitting it and reports only a non-null result. describe therefore decides which events reach
 * the reporter and how much of each is shown.
 */
package com.yandex.passport.sloth

import com.yandex.passport.common.url.CommonUrl

/**
 * Sealed, so describe's when needs no else branch. A new subtype stops that when from compiling
 * until a branch is added for it.
 */
sealed interface SlothEvent {
    /**
     * A singleton, so equality is identity; SlothEventSender also uses it only as the receiver for
     * describe.
     */
    object ShowDebugUi : SlothEvent

    class Ready(val success: Boolean) : SlothEvent {
        /**
         * Equality follows data-class rules: same type and same success, so two Ready(true) events
         * compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Ready) return false

            if (success != other.success) return false

            return true
        }

        override fun hashCode(): Int {
            return success.hashCode()
        }

        override fun toString(): String {
            return "Ready(success=$success)"
        }
    }

    class OpenExternalUrl(
        val url: CommonUrl,
        val isAuthUrlRequired: Boolean,
        val isWebViewClosed: Boolean
    ) : SlothEvent {
        /**
         * Fields are compared in declaration order, and hashCode mixes them in the same order, so
         * equal events always hash equally.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OpenExternalUrl) return false

            if (url != other.url) return false
            if (isAuthUrlRequired != other.isAuthUrlRequired) return false
            if (isWebViewClosed != other.isWebViewClosed) return false

            return true
        }

        /**
         * Folds each field in as 31 * previous + next, so swapping the two Boolean values gives a
         * different hash.
         */
        override fun hashCode(): Int {
            var result = url.hashCode()
            result = 31 * result + isAuthUrlRequired.hashCode()
            result = 31 * result + isWebViewClosed.hashCode()
            return result
        }

        override fun toString(): String {
            return "OpenExternalUrl(url=$url, isAuthUrlRequired=$isAuthUrlRequired, isWebViewClosed=$isWebViewClosed)"
        }
    }

    /**
     * The callback is compared with !=, so two events built with separately created lambdas are
     * unequal even if the lambdas do the same thing.
     */
    class ShowPhoneNumber(val callback: (Any?) -> Unit) : SlothEvent {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShowPhoneNumber) return false

            if (callback != other.callback) return false

            return true
        }

        override fun hashCode(): Int {
            return callback.hashCode()
        }

        override fun toString(): String {
            return "ShowPhoneNumber(callback=$callback)"
        }
    }

    /**
     * Both flags take part in equality, so Failure(true, false) and Failure(false, true) differ.
     */
    class Failure(val showMessage: Boolean, val ignoreBackToNativeFallback: Boolean) : SlothEvent {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Failure) return false

            if (showMessage != other.showMessage) return false
            if (ignoreBackToNativeFallback != other.ignoreBackToNativeFallback) return false

            return true
        }

        override fun hashCode(): Int {
            // Boolean.hashCode gives 1231 for true and 1237 for false, so Failure(true, false)
            // hashes to 31 * 1231 + 1237 = 39398.
            var result = showMessage.hashCode()
            result = 31 * result + ignoreBackToNativeFallback.hashCode()
            return result
        }

        override fun toString(): String {
            return "Failure(showMessage=$showMessage, ignoreBackToNativeFallback=$ignoreBackToNativeFallback)"
        }
    }

    /**
     * describe returns null for this type, so SlothEventSender emits it without reporting it.
     */
    class SendPerfMetric(val event: String) : SlothEvent {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SendPerfMetric) return false

            if (event != other.event) return false

            return true
        }

        override fun hashCode(): Int {
            return event.hashCode()
        }

        override fun toString(): String {
            return "SendPerfMetric(event=$event)"
        }
    }

    class BlockOnLoading(val blockOnLoading: Boolean) : SlothEvent {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BlockOnLoading) return false

            if (blockOnLoading != other.blockOnLoading) return false

            return true
        }

        override fun hashCode(): Int {
            return blockOnLoading.hashCode()
        }

        override fun toString(): String {
            return "BlockOnLoading(blockOnLoading=$blockOnLoading)"
        }
    }

    /**
     * A member of the interface, so it is called on some instance, but only the argument is
     * described and the receiver plays no part. It returns null for SendPerfMetric.
     */
    fun describe(event: SlothEvent): String? = when (event) {
        // ShowPhoneNumber is shown as fixed text, so its callback is never printed, while the
        // other classes use their own toString.
        ShowDebugUi -> "ShowDebugUi"
        is Ready -> event.toString()
        is OpenExternalUrl -> event.toString()
        is ShowPhoneNumber -> "ShowPhoneNumber(...)"
        is Failure -> event.toString()
        is SendPerfMetric -> null
        is BlockOnLoading -> "BlockOnLoading value = ${event.blockOnLoading}"
    }
}
