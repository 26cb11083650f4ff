/*
 * Performs the Activity-bound side effects of the Sloth UI: opening URLs, running the Play
 * services phone number hint, handing an OTP to WhatsApp, and showing debug information or a
 * blocking fatal error dialog. Every method works on the Activity cast from the constructor's
 * Context, and most report outcomes to SlothComposeUiReporter as SlothMetricaEvent values. The
 * phone hint is a two-step flow: requestPhoneNumberHint reports STARTED and launches the hint
 * screen through a caller-owned launcher, and handlePhoneNumberResult turns a result Intent into a
 * number. Failures are logged, reported and answered with null rather than thrown.
 */
package com.yandex.passport.sloth.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest
import com.google.android.gms.auth.api.identity.Identity
import com.evraro.visum.alert.AlertBuilder
import com.whatsapp.otp.android.sdk.WhatsAppOtpHandler
import com.yandex.passport.common.browser.BrowserUtil
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.sloth.SlothEvent
import com.yandex.passport.sloth.SlothMetricaEvent
import com.yandex.passport.sloth.ui.dependencies.SlothDebugInformationDelegate
import com.yandex.passport.sloth.ui.string.SlothString
import com.yandex.passport.sloth.ui.string.SlothStringRepository

internal class SlothActivityInteractor(
    context: Context,
    private val reporter: SlothComposeUiReporter,
    private val stringRepository: SlothStringRepository,
    private val debugInformationDelegate: SlothDebugInformationDelegate,
) {
    /**
     * Construction fails with IllegalStateException unless the Context is an Activity, because
     * starting activities, the sign-in client and the dialogs below all use this reference.
     */
    private val activity: Activity = context as? Activity ?: error("Trying to use Sloth without Activity UI")

    /**
     * Every WhatsApp OTP failure is reported under the same error event name and differs only in
     * the error_message value.
     */
    private fun reportOtpError(reporter: SlothComposeUiReporter, error: String) {
        reporter.report(
            SlothMetricaEvent.ErrorWithValues(
                "send_otp_intent_to_whats_app",
                "error_message" to error
            )
        )
    }

    /**
     * Reads the number with the Play services sign-in client and passes it to the callback before
     * reporting SUCCESS; any exception is logged, reported as FAILED with its message and answered
     * with null.
     */
    fun handlePhoneNumberResult(data: Intent?, onPhoneNumber: (String?) -> Unit) {
        try {
            val result = Identity.getSignInClient(activity).getPhoneNumberFromIntent(data)
            onPhoneNumber(result)
            reporter.report(SlothMetricaEvent.PhoneNumberHint(SlothMetricaEvent.PhoneNumberHintState.SUCCESS))
        } catch (e: Exception) {
            KLog.w(throwable = e) { "Phone Number Hint launcher failed" }
            reporter.report(SlothMetricaEvent.PhoneNumberHint(SlothMetricaEvent.PhoneNumberHintState.FAILED, e.message))
            onPhoneNumber(null)
        }
    }

    /**
     * Plain ACTION_VIEW launch with no reporting; if no app can handle the URI, the call does
     * nothing.
     */
    fun openUrl(url: CommonUrl) {
        try {
            val browserIntent = Intent(Intent.ACTION_VIEW, url.uri)
            activity.startActivity(browserIntent)
        } catch (_: ActivityNotFoundException) {
        }
    }

    /**
     * BrowserUtil returns a Result, so exactly one of the two blocks below runs: success reports
     * true with the held value as the scheme, and failure reports false with no scheme.
     */
    fun openExternalUrlAndReport(url: CommonUrl, event: SlothEvent.OpenExternalUrl, uid: Uid?) {
        BrowserUtil.openUrl(activity, url.urlString).also {
            if (it.isSuccess) {
                val scheme = it.getOrThrow()
                val eventName = SlothMetricaEvent.OpenExternalUrl(event, true, scheme, uid?.value)
                reporter.report(eventName)
            }

            it.exceptionOrNull()?.let {
                val eventName = SlothMetricaEvent.OpenExternalUrl(event, false, null, uid?.value)
                reporter.report(eventName)
            }
        }
    }

    /**
     * Reports STARTED, then asks the sign-in client for the hint PendingIntent and hands it to
     * launcher; a picked number therefore never reaches onPhoneNumber here, which only ever
     * receives null when a step fails.
     */
    fun requestPhoneNumberHint(
        launcher: ActivityResultLauncher<IntentSenderRequest>,
        onPhoneNumber: (String?) -> Unit
    ) {
        val request = GetPhoneNumberHintIntentRequest.builder().build()
        try {
            KLog.d { "Phone Number Hint started" }
            reporter.report(SlothMetricaEvent.PhoneNumberHint(SlothMetricaEvent.PhoneNumberHintState.STARTED))

            Identity.getSignInClient(activity)
                .getPhoneNumberHintIntent(request)
                .addOnSuccessListener { phoneNumberHintIntentResult ->
                    try {
                        launcher.launch(
                            IntentSenderRequest.Builder(phoneNumberHintIntentResult).build()
                        )
                    } catch (t: Throwable) {
                        // A failed launch is reported as FAILED and answered with null.
                        KLog.w(throwable = t) { "Can't launch phone number hint intent launcher." }
                        reporter.report(SlothMetricaEvent.PhoneNumberHint(SlothMetricaEvent.PhoneNumberHintState.FAILED, t.message))
                        onPhoneNumber(null)
                    }

                }.addOnFailureListener { exception ->
                    KLog.w(throwable = exception) { "Phone Number Hint failure" }
                    reporter.report(SlothMetricaEvent.PhoneNumberHint(SlothMetricaEvent.PhoneNumberHintState.FAILED, exception.message))
                    onPhoneNumber(null)
                }

        } catch (e: Exception) {
            // This catch handles failures thrown while starting the request; failures inside the
            // listeners go through their own catch block and failure listener.
            KLog.w(throwable = e) { "Phone Number Hint failed" }
            reporter.report(SlothMetricaEvent.PhoneNumberHint(SlothMetricaEvent.PhoneNumberHintState.FAILED, e.message))
            onPhoneNumber(null)
        }
    }

    /**
     * Checks that WhatsApp is installed before sending, so a missing app is reported as
     * whatsapp_is_not_installed instead of attempting the intent.
     */
    fun sendOtpIntentToWhatsApp() {
        try {
            val whatsAppHandler = WhatsAppOtpHandler()
            if (whatsAppHandler.isWhatsAppInstalled(activity)) {
                whatsAppHandler.sendOtpIntentToWhatsApp(activity)
                KLog.d { "Success sendOtpIntentToWhatsApp" }
            } else {
                reportOtpError(reporter, "whatsapp_is_not_installed")

                KLog.d { "Failed sendOtpIntentToWhatsApp: WhatsApp is not installed" }
            }
        } catch (e: Exception) {
            // A null exception message becomes the text "null" through toString.
            reportOtpError(reporter, e.message.toString())
            KLog.d(throwable = e) { "Failed sendOtpIntentToWhatsApp" }
        }
    }

    /**
     * Passes the current Activity to the delegate, which decides how the information is shown.
     */
    fun showDebugInformation() = debugInformationDelegate.showDebugInformation(activity)

    /**
     * Dialog text comes from the string repository and the message is mapped from error; cancel is
     * disabled, so the positive button, whose handler calls onFatalError, is the intended way out.
     */
    fun showFatalErrorDialog(error: String, onFatalError: () -> Unit) {
        val alert = AlertBuilder(activity, -1).apply {
            setDialogText(stringRepository.getStringRes(SlothString.FATAL_ERROR_DIALOG_TEXT))
            setDialogMessage(stringRepository.getErrorMessage(error))
            setCancelable(false)

            val buttonText: Int = stringRepository.getStringRes(SlothString.FATAL_ERROR_DIALOG_BUTTON)
            dialogBuilder.setPositiveButton(buttonText) { dialogInterface: DialogInterface, which: Int ->
                val dialog = dialogInterface as AlertDialog
                onFatalError()
            }
        }
        alert.show()
    }
}
