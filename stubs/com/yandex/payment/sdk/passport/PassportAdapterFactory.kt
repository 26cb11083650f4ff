// Stand-in for the payment SDK's sign-in adapter module, which can't be had here. Its adapter
// exchanges a token without a sign-in server: the exchanged token names the uid and the client, and
// the stand-in payment server on 127.0.0.1 accepts it.
package com.yandex.payment.sdk.passport

import android.content.Context
import android.content.Intent

class PassportAdapterFactory {

    fun create(): PassportAdapter = StandInPassportAdapter()

    private class StandInPassportAdapter : PassportAdapter {

        override fun loginWithToken(context: Context, token: String) {
        }

        override fun tokenExchangeFunction(context: Context, isTest: Boolean): (Long, AuthCredentials) -> String? =
            { uid, credentials -> "exchanged-${credentials.clientId}-$uid" }

        override fun uidFromIntent(intent: Intent): Long? =
            intent.getLongExtra(EXTRA_UID, 0L).takeIf { it != 0L }

        override fun authIntent(
            context: Context,
            phoneNumber: String?,
            email: String?,
            firstName: String?,
            lastName: String?,
            isTest: Boolean
        ): Intent = Intent(ACTION_AUTH)
            .setPackage(context.packageName)
            .putExtra("phone_number", phoneNumber)
            .putExtra("email", email)
            .putExtra("first_name", firstName)
            .putExtra("last_name", lastName)
    }

    private companion object {
        const val ACTION_AUTH = "com.yandex.payment.sdk.passport.AUTH"
        const val EXTRA_UID = "uid"
    }
}
