/*
 * Defines the closed set of requests the sloth flow sends out through SlothEventSender's external
 * request flow. Each class has hand-written value equality, hashing and text in data-class style.
 * SlothEventSender reports every request except GetEbsState as its toString text before emitting
 * it, so each toString here decides what gets reported.
 */
package com.yandex.passport.sloth

import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.url.CommonUrl

/**
 * Sealed, so every implementation lives in this file and a when over it can be exhaustive.
 */
sealed interface SlothExternalRequest {
    /**
     * A singleton with no data, so equality is identity.
     */
    object ChooseAccount : SlothExternalRequest

    /**
     * Equality and hash depend on uid alone, so two deletion requests for the same uid compare
     * equal.
     */
    class DeleteAccountAuth(val uid: Uid) : SlothExternalRequest {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DeleteAccountAuth) return false

            if (uid != other.uid) return false

            return true
        }

        override fun hashCode(): Int {
            return uid.hashCode()
        }

        override fun toString(): String {
            return "DeleteAccountAuth(uid=$uid)"
        }
    }

    /**
     * SlothEventSender skips reporting for this type only. The callback is compared with !=, so
     * requests holding different lambda instances are unequal.
     */
    class GetEbsState(val callback: (Any?) -> Unit) : SlothExternalRequest {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GetEbsState) return false

            if (callback != other.callback) return false

            return true
        }

        override fun hashCode(): Int {
            return callback.hashCode()
        }

        override fun toString(): String {
            return "GetEbsState(callback=$callback)"
        }
    }

    /**
     * Only newState is non-null; the other three fields may be null and still take part in
     * equality.
     */
    class SetEbsState(
        val newState: String,
        val application: String?,
        val consumer: String?,
        val scope: String?
    ) : SlothExternalRequest {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SetEbsState) return false

            if (newState != other.newState) return false
            if (application != other.application) return false
            if (consumer != other.consumer) return false
            if (scope != other.scope) return false

            return true
        }

        override fun hashCode(): Int {
            var result = newState.hashCode()
            // A null field adds 0, so SetEbsState("a", null, null, null) hashes to 97 * 31 * 31 *
            // 31 = 2889727.
            result = 31 * result + (application?.hashCode() ?: 0)
            result = 31 * result + (consumer?.hashCode() ?: 0)
            result = 31 * result + (scope?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "SetEbsState(newState=$newState, application=$application, consumer=$consumer, scope=$scope)"
        }
    }

    /**
     * Throwable does not override equals, so two Failed requests are equal only when they hold the
     * same exception instance and the same tag.
     */
    class Failed(val throwable: Throwable, val tag: String) : SlothExternalRequest {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Failed) return false

            if (throwable != other.throwable) return false
            if (tag != other.tag) return false

            return true
        }

        override fun hashCode(): Int {
            var result = throwable.hashCode()
            result = 31 * result + tag.hashCode()
            return result
        }

        override fun toString(): String {
            // The text includes the throwable's own toString, and SlothEventSender reports this
            // text.
            return "Failed(throwable=$throwable, tag=$tag)"
        }
    }

    /**
     * Equality and hash follow authUrl alone.
     */
    class SamlSsoAuth(val authUrl: CommonUrl) : SlothExternalRequest {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SamlSsoAuth) return false

            if (authUrl != other.authUrl) return false

            return true
        }

        override fun hashCode(): Int {
            return authUrl.hashCode()
        }

        override fun toString(): String {
            return "SamlSsoAuth(authUrl=$authUrl)"
        }
    }

    /**
     * Equality and hash depend on uid alone, as in DeleteAccountAuth, but the two types are never
     * equal to each other.
     */
    class Relogin(val uid: Uid) : SlothExternalRequest {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Relogin) return false

            if (uid != other.uid) return false

            return true
        }

        override fun hashCode(): Int {
            return uid.hashCode()
        }

        override fun toString(): String {
            return "Relogin(uid=$uid)"
        }
    }

    /**
     * The config is kept as an unparsed string, and equality is plain string equality on it.
     */
    class SocialAuth(val socialConfigRaw: String) : SlothExternalRequest {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SocialAuth) return false

            if (socialConfigRaw != other.socialConfigRaw) return false

            return true
        }

        override fun hashCode(): Int {
            return socialConfigRaw.hashCode()
        }

        override fun toString(): String {
            return "SocialAuth(socialConfigRaw=$socialConfigRaw)"
        }
    }

    /**
     * Its toString includes the full number, and SlothEventSender reports that text when the
     * request is emitted.
     */
    class StorePhoneNumber(val number: String) : SlothExternalRequest {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StorePhoneNumber) return false

            if (number != other.number) return false

            return true
        }

        override fun hashCode(): Int {
            return number.hashCode()
        }

        override fun toString(): String {
            return "StorePhoneNumber(number=$number)"
        }
    }
}
