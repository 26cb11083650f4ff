/*
 * Builds an explicit intent for the payment authorization action. It targets the first matching
 * activity whose package appears in the arguments' allowed packages and whose signature info
 * reports isValid, and returns null if no activity qualifies.
 */
package com.yandex.passport.internal.helper

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import com.yandex.passport.internal.entities.SignatureInfo
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.network.response.PaymentAuthArguments

object PaymentAuthHelper {
    fun buildPaymentAuthIntent(context: Context, data: PaymentAuthArguments, uid: Uid): Intent? {
        val paymentAuthIntent = Intent("com.yandex.passport.client.PAYMENT_AUTHORIZATION")
        val resolved: List<ResolveInfo> =
            context.packageManager.queryIntentActivities(paymentAuthIntent, PackageManager.MATCH_DEFAULT_ONLY)
        // Matches are checked in the order the package manager returns them. The first package
        // that passes both checks wins and the rest are ignored.
        for (info in resolved) {
            val packageName = info.activityInfo.packageName
            if (data.allowedPackages.contains(packageName) && SignatureInfo.get(
                    context.packageManager,
                    packageName
                ).isValid
            ) {
                // Setting the package makes the intent explicit, so only the checked app receives
                // the context id, url and serialized uid.
                paymentAuthIntent.setPackage(info.activityInfo.packageName)
                paymentAuthIntent.putExtra("payment_auth_context_id", data.contextId)
                paymentAuthIntent.putExtra("payment_auth_url", data.url)
                paymentAuthIntent.putExtra("uid", uid.serialize())
                return paymentAuthIntent
            }
        }
        return null
    }
}
