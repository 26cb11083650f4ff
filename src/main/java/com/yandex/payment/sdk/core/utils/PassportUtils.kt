/*
 * Bridges the payment SDK to the passport library, which may or may not be in the host app.
 * getAdapter builds an adapter by reflection once the library is found, and the other methods take
 * that adapter. startAuthActivity launches the auth screen under a private request code, and
 * getUidFromResult reads the uid back only for that code. fetchTokenPromise wraps a token exchange
 * for a uid in an XPromise and turns each failure into a YSError.
 */
package com.yandex.payment.sdk.core.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.yandex.passport.api.PassportTurboAuthParams
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.data.PersonalInfo
import com.yandex.payment.sdk.passport.AuthCredentials
import com.yandex.payment.sdk.passport.AuthCredentialsHolder
import com.yandex.payment.sdk.passport.PassportAccountNotAuthorizedExceptionAdapter
import com.yandex.payment.sdk.passport.PassportAdapter
import com.yandex.payment.sdk.passport.PassportAdapterFactory
import com.yandex.xplat.common.XPromise
import com.yandex.xplat.common.YSError
import com.yandex.xplat.common.promise

object PassportUtils {
    /**
     * startAuthActivity and getUidFromResult share this code, and a result that arrives under any
     * other code is ignored.
     */
    private const val PASSPORT_TURBO_AUTH_REQUEST_CODE = 38215

    @Suppress("TooGenericExceptionCaught")
    private fun runTokenExchange(
        tokenGetter: (Long, AuthCredentials) -> String?,
        uid: String,
        authCredentials: AuthCredentials,
        resolve: (String?) -> Unit,
        reject: (YSError) -> Unit,
    ) {
        // uid.toLong() runs inside the try as well, so a non-numeric uid ends in the generic
        // Throwable branch as a rejection rather than escaping.
        try {
            resolve(tokenGetter(uid.toLong(), authCredentials))
        } catch (e: NoSuchMethodError) {
            reject(YSError("Token exchange capabilities are missing in \"passport\". Please, make sure that your host application is configured with \"passport:7.17.0\" or any higher version", e))
        } catch (ex: PassportAccountNotAuthorizedExceptionAdapter) {
            reject(PaymentKitError.passportAccountNotAuthorizedError(ex.message))
        } catch (e: Throwable) {
            // Uses the exception's class name as the message when the exception carries none.
            reject(YSError(e.message ?: e::class.java.name, e))
        }
    }

    /**
     * Computed once. Yields null when ClassNotFoundException or NoClassDefFoundError is thrown or
     * when create() returns a type that is not a PassportAdapter.
     */
    private val factoryProvider: (() -> PassportAdapter?)? by lazy {
        try {
            // Touching the passport API checks that the library is present in the host application
            PassportTurboAuthParams.Factory
            val clazz = PassportAdapterFactory::class.java
            val ctor = clazz.getConstructor()
            val newInstance = ctor.newInstance()
            val target = PassportAdapter::class.java
            val createMethod = clazz.getMethod("create")
            if (target.isAssignableFrom(createMethod.returnType)) {
                // The leading semicolon makes the braces a lambda literal that becomes the
                // branch's value, instead of the if's body. getAdapter then calls create() on this
                // one factory instance each time it runs.
                ; { createMethod.invoke(newInstance) as PassportAdapter }
            } else null
        } catch (e: ClassNotFoundException) {
            null
        } catch (e: NoClassDefFoundError) {
            null
        }
    }

    fun loginWithToken(context: Context, passportAdapter: PassportAdapter, token: String) {
        passportAdapter.loginWithToken(context, token)
    }

    fun fetchTokenPromise(context: Context, passportAdapter: PassportAdapter, uid: String, isTest: Boolean): XPromise<String?> {
        // The getter is fetched before the promise exists, so an exception thrown here reaches the
        // caller directly instead of becoming a rejection.
        val tokenGetter = passportAdapter.tokenExchangeFunction(context, isTest)
        val credentialsHolder = if (isTest) AuthCredentialsHolder.testCredentials() else AuthCredentialsHolder.defaultCredentials()
        return promise { resolve, reject ->
            runTokenExchange(tokenGetter, uid, credentialsHolder, resolve, reject)
        }
    }

    fun getUidFromResult(passportAdapter: PassportAdapter, requestCode: Int, resultCode: Int, data: Intent?): Long? {
        return if (requestCode == PASSPORT_TURBO_AUTH_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            passportAdapter.uidFromIntent(data)
        } else null
    }

    fun getAdapter(): PassportAdapter? {
        return factoryProvider?.invoke()
    }

    fun startAuthActivity(context: FragmentActivity, passportAdapter: PassportAdapter, personalInfo: PersonalInfo, isTest: Boolean) {
        context.startActivityForResult(passportAdapter.authIntent(context, personalInfo.phoneNumber, personalInfo.email, personalInfo.firstName, personalInfo.lastName, isTest), PASSPORT_TURBO_AUTH_REQUEST_CODE)
    }
}
