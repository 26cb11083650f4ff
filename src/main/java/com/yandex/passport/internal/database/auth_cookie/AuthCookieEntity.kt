package com.yandex.passport.internal.database.auth_cookie

import androidx.room.Entity
import com.yandex.passport.common.core.Uid

/**
 * A modern entity to store auth cookies.
 */
@Entity(tableName = "modern_auth_cookie", primaryKeys = ["uid", "domain"])
internal data class AuthCookieEntity(
    val uid: Uid,

    /**
     * A list of cookies, each stored as a single line.
     */
    val cookies: List<String>,

    /**
     * Domain of cookies, used as a key in key-value store.
     */
    val domain: String,
) {

    /**
     * The supposed format of a particular [cookies] entry is `"name=value; [modifier1]; [modifier2]; .."`.
     * Each entry is rewritten as `"name=; [modifier1]; [modifier2]; .."`: the value of the first section
     * is dropped, while the name and the trimmed remaining sections are kept.
     */
    fun keepNameValuePairs(): AuthCookieEntity {
        // For example, "a=1; Path=/; Secure" becomes "a=; Path=/; Secure".
        val formattedCookies = cookies.map { cookie ->
            val splitSections = cookie.split(";")
                .map { it.trim() }

            splitSections.firstOrNull()?.let { firstSection ->
                val name = firstSection.substringBefore("=")
                val firstSectionFormatted = "$name="
                splitSections
                    .drop(1)
                    .toMutableList()
                    .apply { add(0, firstSectionFormatted) }
                    .joinToString("; ")
            } ?: cookie
        }

        return copy(cookies = formattedCookies)
    }

    companion object {

        /**
         * Returns an entity for concrete [domain] if exists, otherwise - returns an entity for
         * the empty domain. If neither one exists - returns null.
         */
        fun List<AuthCookieEntity>.findForDomain(domain: String): AuthCookieEntity? {
            // An exact domain match wins even if a blank-domain entity comes earlier. Blank means
            // empty or whitespace only.
            return firstOrNull { it.domain == domain } ?: firstOrNull { it.domain.isBlank() }
        }
    }
}
