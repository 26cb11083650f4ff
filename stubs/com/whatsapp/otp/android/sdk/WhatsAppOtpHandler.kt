// Stand-in for WhatsApp's OTP Android SDK (com.whatsapp.otp.android.sdk), which can't be had here:
// it asks an installed WhatsApp for the one-time code handshake through WhatsApp's broadcast.
package com.whatsapp.otp.android.sdk

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

class WhatsAppOtpHandler {

    fun isWhatsAppInstalled(context: Context): Boolean =
        WHATSAPP_PACKAGES.any { isInstalled(context, it) }

    /**
     * Tells each installed WhatsApp that this app waits for a code; the pending intent lets it
     * check who asked.
     */
    fun sendOtpIntentToWhatsApp(context: Context) {
        val pendingIntent = PendingIntent.getActivity(context, 0, Intent(), PendingIntent.FLAG_IMMUTABLE)
        WHATSAPP_PACKAGES.filter { isInstalled(context, it) }.forEach { packageName ->
            context.sendBroadcast(
                Intent(ACTION_OTP_REQUESTED)
                    .setPackage(packageName)
                    .putExtra(EXTRA_CALLER_INFO, pendingIntent)
            )
        }
    }

    private fun isInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    private companion object {
        const val ACTION_OTP_REQUESTED = "com.whatsapp.otp.OTP_REQUESTED"
        const val EXTRA_CALLER_INFO = "_ci_"
        val WHATSAPP_PACKAGES = listOf("com.whatsapp", "com.whatsapp.w4b")
    }
}
