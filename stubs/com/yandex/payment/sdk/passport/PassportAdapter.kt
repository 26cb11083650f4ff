// Stand-in for the payment SDK's sign-in adapter (its separate passport-adapter module), which
// can't be had here: the SDK reaches the sign-in service only through this interface.
package com.yandex.payment.sdk.passport

import android.content.Context
import android.content.Intent

interface PassportAdapter {

    fun loginWithToken(context: Context, token: String)

    /**
     * The function takes the uid and the application's credentials and gives the exchanged token.
     */
    fun tokenExchangeFunction(context: Context, isTest: Boolean): (Long, AuthCredentials) -> String?

    fun uidFromIntent(intent: Intent): Long?

    fun authIntent(
        context: Context,
        phoneNumber: String?,
        email: String?,
        firstName: String?,
        lastName: String?,
        isTest: Boolean
    ): Intent
}
