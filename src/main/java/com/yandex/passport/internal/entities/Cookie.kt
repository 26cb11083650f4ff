/*
 * Carries a web sign-in cookie string for one environment and gives the parts other code reads:
 * the host, the two session cookies, and a Bundle or Intent form to pass it between components.
 * fromBundle and fromIntent throw IllegalStateException when no cookie is there.
 */
package com.yandex.passport.internal.entities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat
import com.yandex.passport.api.impl.PassportEnvironmentImpl
import kotlinx.parcelize.Parcelize

/**
 * The cookies a web sign-in left for a domain: what the backend exchanges for a master token.
 */
@Parcelize
data class Cookie(
    val environment: PassportEnvironmentImpl,
    val domain: String?,
    val value: String?,
) : Parcelable {

    /**
     * The page the cookies were set for.
     */
    val url: String?
        get() = domain

    /**
     * Falls back to the raw domain when it does not parse to a URI with a host, as with a bare
     * "example.com" that has no scheme.
     */
    val host: String?
        get() = domain?.let { Uri.parse(it).host ?: it }

    /**
     * The whole Cookie header, as the web page had it.
     */
    val cookieHeader: String?
        get() = value

    val sessionId: String?
        get() = cookieValue(SESSION_ID)

    val backupSessionId: String?
        get() = cookieValue(SESSION_ID_2)

    fun toBundle(): Bundle = Bundle().apply { putParcelable(KEY_COOKIE, this@Cookie) }

    /**
     * Splits on ';' and trims, so for "a=1; Session_id=3:x=y" sessionId is "3:x=y", because only
     * the first '=' splits. A cookie with an empty value gives null, and names match
     * case-sensitively.
     */
    private fun cookieValue(name: String): String? = value
        ?.split(';')
        ?.map { it.trim() }
        ?.firstOrNull { it.startsWith("$name=") }
        ?.substringAfter('=')
        ?.takeIf { it.isNotEmpty() }

    companion object {
        private const val KEY_COOKIE = "passport-cookie"
        private const val SESSION_ID = "Session_id"
        private const val SESSION_ID_2 = "sessionid2"

        @JvmStatic
        fun create(environment: PassportEnvironmentImpl, url: String?, cookies: String?): Cookie =
            Cookie(environment, url, cookies)

        @JvmStatic
        fun fromBundle(bundle: Bundle): Cookie {
            // Sets the class loader before reading so that the parcelable Cookie can be
            // unmarshalled.
            bundle.classLoader = Cookie::class.java.classLoader
            return checkNotNull(BundleCompat.getParcelable(bundle, KEY_COOKIE, Cookie::class.java)) { "no cookie in bundle" }
        }

        @JvmStatic
        fun fromIntent(intent: Intent?): Cookie =
            fromBundle(checkNotNull(intent?.extras) { "no cookie in intent" })
    }
}
