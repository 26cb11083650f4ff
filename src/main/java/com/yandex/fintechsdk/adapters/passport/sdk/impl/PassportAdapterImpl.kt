/*
 * Implements the adapter over the Passport API: reading the uid from a login result, fetching
 * tokens, building an authorized account URL and creating a login intent. Each method creates its
 * own Passport API instance, and each call picks the testing or production environment from the
 * flag passed in, through selectEnvironment. Token fetches are timed and reported to an optional
 * callback. Failures propagate from extractUid and requestNewToken, while buildAccountUrl turns
 * them into null.
 */
package com.yandex.fintechsdk.adapters.passport.sdk.impl

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.yandex.finsdtechsdk.adapters.passport.sdk.api.PassportAdapter
import com.yandex.finsdtechsdk.adapters.passport.sdk.api.performance.PassportPerformanceCallback
import com.yandex.passport.api.Passport
import com.yandex.passport.api.PassportCredentials
import com.yandex.passport.api.PassportAuthorizationUrlProperties
import com.yandex.passport.api.PassportEnvironment
import com.yandex.passport.api.PassportFilter
import com.yandex.passport.api.PassportLoginProperties
import com.yandex.passport.api.PassportLoginResult
import com.yandex.passport.api.PassportUid

internal class PassportAdapterImpl() : PassportAdapter {

    private fun selectEnvironment(isTestEnvironment: Boolean): PassportEnvironment =
        if (isTestEnvironment) Passport.PASSPORT_ENVIRONMENT_TESTING else Passport.PASSPORT_ENVIRONMENT_PRODUCTION

    override fun extractUid(loginIntent: Intent): Long {
        // requireNotNull throws IllegalArgumentException with this message when the login result
        // carries no uid; nothing here catches it.
        return requireNotNull(PassportLoginResult.Factory.fromIntent(loginIntent).uid) { "No uid in the login result" }.value
    }

    override fun requestNewToken(
        context: Context,
        uid: Long,
        clientId: String,
        secretId: String,
        isTestEnvironment: Boolean,
        isDropTokenForced: Boolean,
        performanceCallback: PassportPerformanceCallback?,
    ): String {
        // Uses the application context rather than the caller's context.
        val passport = Passport.createPassportApi(context.applicationContext)
        val passportUid = PassportUid.Factory.create(
            selectEnvironment(isTestEnvironment), uid
        )
        val credentials = PassportCredentials.Factory.create(clientId, secretId)

        // When forced, the current token is fetched and dropped before the new request. The
        // reported drop duration therefore covers both that getToken call and dropToken.
        if (isDropTokenForced) {
            val startTime = SystemClock.elapsedRealtime()

            passport.dropToken(passport.getToken(passportUid, credentials).value)

            val duration = SystemClock.elapsedRealtime() - startTime
            performanceCallback?.onTokenDropCompleted(duration)
        }

        // Timed separately from the drop; elapsedRealtime is monotonic, so the durations are
        // unaffected by wall-clock changes.
        val startTime = SystemClock.elapsedRealtime()

        // Any exception from getToken reaches the caller, and in that case no request duration is
        // reported.
        val token = passport.getToken(passportUid, credentials).value

        val duration = SystemClock.elapsedRealtime() - startTime
        performanceCallback?.onTokenRequestCompleted(duration)

        return token
    }

    override fun buildAccountUrl(
        context: Context,
        url: String,
        uid: Long,
        tld: String?,
        isTestEnvironment: Boolean,
    ) = runCatching {
        val passport = Passport.createPassportApi(context.applicationContext)

        passport.getAuthorizationUrl(
            PassportAuthorizationUrlProperties.Builder.Factory.create()
                .setUid(PassportUid.Factory.create(selectEnvironment(isTestEnvironment), uid))
                .setTld(tld.orEmpty())
                .setReturnUrl(url)
                .build()
        )
    }.getOrNull()

    override fun createLoginIntent(
        context: Context,
        isTestEnvironment: Boolean,
    ): Intent {
        val filter = PassportFilter.Builder.Factory.create()
            .setPrimaryEnvironment(selectEnvironment(isTestEnvironment))
            .build()

        val properties = PassportLoginProperties.Builder.Factory.create()
            .withFilter(filter)
            .build()

        // Unlike the other methods, this passes the given context directly instead of its
        // application context.
        return Passport.createPassportApi(context)
            .createLoginIntent(context, properties)
    }
}
