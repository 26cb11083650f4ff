/*
 * Parcelable account uid, return URL, top-level domain and extra headers for an authorized page,
 * plus a builder whose required values are checked when read. build hands the builder itself to
 * from, which reads uid, returnUrl and tld through the checked getters, so building before all
 * three are set throws IllegalStateException. from always leaves reportParams at its empty
 * default.
 */
package com.yandex.passport.internal.properties

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.yandex.passport.api.PassportAuthorizationUrlProperties
import com.yandex.passport.api.PassportUid
import com.yandex.passport.api.PassportUidImpl

/**
 * Which account a web page is to be opened signed in as, and where the page is.
 */
@Parcelize
data class AuthorizationUrlProperties(
    override val uid: PassportUidImpl,
    override val returnUrl: String,
    override val tld: String,
    override val headers: Map<String, String>,
    val reportParams: Map<String, String> = emptyMap(),
) : PassportAuthorizationUrlProperties, Parcelable {

    class Builder : PassportAuthorizationUrlProperties.Builder {
        private var uidValue: PassportUid? = null
        private var tldValue: String? = null
        private var returnUrlValue: String? = null
        override var headers: Map<String, String> = emptyMap()

        /**
         * Throws until setUid has been called; since build reads it through from, an unset uid
         * fails the build.
         */
        override val uid: PassportUid
            get() = checkNotNull(uidValue) { "You must set uid" }

        override val tld: String
            get() = checkNotNull(tldValue) { "You must set tld" }

        override val returnUrl: String
            get() = checkNotNull(returnUrlValue) { "You must set returnUrl" }

        override fun setUid(value: PassportUid): PassportAuthorizationUrlProperties.Builder = apply { uidValue = value }

        override fun setTld(value: String): PassportAuthorizationUrlProperties.Builder = apply { tldValue = value }

        override fun setReturnUrl(value: String): PassportAuthorizationUrlProperties.Builder = apply { returnUrlValue = value }

        override fun build(): AuthorizationUrlProperties = from(this)
    }

    companion object {
        /**
         * A copy converts the public uid through PassportUidImpl.from; an instance of this class
         * comes back unchanged.
         */
        fun from(properties: PassportAuthorizationUrlProperties): AuthorizationUrlProperties =
            properties as? AuthorizationUrlProperties ?: AuthorizationUrlProperties(
                PassportUidImpl.from(properties.uid), properties.returnUrl, properties.tld, properties.headers,
            )
    }
}
