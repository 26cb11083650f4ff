/*
 * Describes the inputs for building an authorization URL: uid, headers, tld and return URL.
 * Factory.create returns an AuthorizationUrlProperties.Builder. Because Builder extends this
 * interface, the values can be read while they are being set, and build() produces the final
 * object.
 */
package com.yandex.passport.api

import com.yandex.passport.internal.properties.AuthorizationUrlProperties

public interface PassportAuthorizationUrlProperties {
    public val uid: PassportUid

    public val headers: Map<String, String>

    public val tld: String

    public val returnUrl: String

    public interface Builder : PassportAuthorizationUrlProperties {
        public fun setUid(value: PassportUid): Builder
        public fun setTld(value: String): Builder
        public fun setReturnUrl(value: String): Builder
        public fun build(): PassportAuthorizationUrlProperties

        public companion object Factory {
            public fun create(): Builder = AuthorizationUrlProperties.Builder()
        }
    }
}
