/*
 * Drives the TV sign-in page: its first page comes from the frontend client for the case's
 * environment and the optional origin, and its return address comes from the same client. Every
 * address seen through onUrlChanged or shouldOverrideUrl is compared with the return address by
 * scheme, authority and path; on a match the cookies for that address are read from CookieManager,
 * wrapped in a Cookie and returned with RESULT_OK. The flags in the data bundle that create builds
 * decide the menu buttons, whether a load error finishes with RESULT_ERROR, and whether back
 * skips.
 */
package com.yandex.passport.internal.ui.webview.webcases

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import androidx.core.os.bundleOf
import com.yandex.passport.R
import com.yandex.passport.api.impl.PassportEnvironmentImpl
import com.yandex.passport.internal.LoginError
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.ui.webview.WebViewActivity

/**
 * Sign-in by a QR code on a device where typing is awkward: the page shows the code, and once a
 * signed-in phone confirms it the page goes to the return address with the session's cookies,
 * which the activity hands back (RESULT_OK). Skipping gives result [RESULT_SKIP]; a page that
 * fails to load gives [RESULT_ERROR] with a [LoginError] when the caller asked for no dialog.
 */
class AuthOnTvWebCase(params: WebCaseParams) : WebCase() {

    private val environment = params.environment
    /**
     * The same environment picks this client and labels the returned Cookie, so the cookies belong
     * to the environment whose page was shown.
     */
    private val frontendClient = params.clientChooser.getFrontendClient(environment)

    /**
     * Both buttons default to shown when the bundle lacks the flag.
     */
    val showSkipButton: Boolean = params.data.getBoolean(KEY_SHOW_SKIP_BUTTON, true)
    val showSettingsButton: Boolean = params.data.getBoolean(KEY_SHOW_SETTINGS_BUTTON, true)
    /**
     * Both flags default to false when absent.
     */
    private val finishWithoutDialogOnError = params.data.getBoolean(KEY_FINISH_WITHOUT_DIALOG_ON_ERROR)
    private val skipBackButton = params.data.getBoolean(KEY_SKIP_BACK_BUTTON)

    /**
     * The origin is null when the bundle has none.
     */
    override val url: String = frontendClient.getAuthOnTvUrl(params.data.getString(KEY_ORIGIN))

    override val returnUrl: Uri = frontendClient.getReturnUri()

    override fun onUrlChanged(activity: WebViewActivity, currentUri: Uri) {
        // A return address with extra query parameters or a trailing slash still matches, since
        // only scheme, authority and path are compared.
        if (isSameUrl(currentUri, returnUrl)) {
            // Reads the cookies the web view stored for this exact address.
            val cookies = CookieManager.getInstance().getCookie(currentUri.toString())
            val cookie = Cookie.create(PassportEnvironmentImpl.from(environment), currentUri.toString(), cookies)
            activity.setResult(Activity.RESULT_OK, Intent().putExtras(cookie.toBundle()))
            activity.finish()
        }
    }

    override fun shouldOverrideUrl(activity: WebViewActivity, currentUri: Uri): Boolean {
        // Runs the same check on navigation requests and returns true only when that check
        // finished the activity, so the web view does not go on to load the return page.
        onUrlChanged(activity, currentUri)
        return activity.isFinishing
    }

    override fun onLoadError(activity: WebViewActivity, errorCode: Int): Boolean {
        // Without the flag the activity shows its own error text; with it, any error code ends the
        // activity with RESULT_ERROR and a network-error LoginError.
        if (!finishWithoutDialogOnError) return false
        val error = LoginError.create(activity.getString(R.string.passport_error_network))
        activity.setResult(RESULT_ERROR, Intent().putExtras(error.toBundle()))
        activity.finish()
        return true
    }

    /**
     * With [skipBackButton] the back button skips the sign-in instead of cancelling it.
     */
    override fun onBackPressed(activity: WebViewActivity): Boolean {
        // Without the flag the activity falls back to web history and then closes as usual.
        if (!skipBackButton) return false
        skip(activity)
        return true
    }

    fun skip(activity: WebViewActivity) {
        // A skip carries no data, only the result code.
        activity.setResult(RESULT_SKIP)
        activity.finish()
    }

    companion object {
        /**
         * Result codes returned to the caller next to RESULT_OK: 4 means skipped, 5 means the page
         * failed to load.
         */
        const val RESULT_SKIP = 4
        const val RESULT_ERROR = 5

        private const val KEY_SHOW_SKIP_BUTTON = "show_skip_button"
        private const val KEY_SHOW_SETTINGS_BUTTON = "show_settings_button"
        private const val KEY_FINISH_WITHOUT_DIALOG_ON_ERROR = "finish_without_dialog_on_error"
        private const val KEY_LOTTIE_SPINNER_RES_ID = "lottie_spinner_res_id"
        private const val KEY_BACKGROUND_RES_ID = "background_res_id"
        private const val KEY_SKIP_BACK_BUTTON = "skip_back_button"
        private const val KEY_ORIGIN = "origin"

        /**
         * Builds the data bundle read back in the constructor under the same keys; the two
         * resource ids may be null and are stored as given.
         */
        fun create(
            showSkipButton: Boolean,
            showSettingsButton: Boolean,
            finishWithoutDialogOnError: Boolean,
            lottieSpinnerResId: Int?,
            backgroundResId: Int?,
            skipBackButton: Boolean,
            origin: String?,
        ): Bundle = bundleOf(
            KEY_SHOW_SKIP_BUTTON to showSkipButton,
            KEY_SHOW_SETTINGS_BUTTON to showSettingsButton,
            KEY_FINISH_WITHOUT_DIALOG_ON_ERROR to finishWithoutDialogOnError,
            KEY_LOTTIE_SPINNER_RES_ID to lottieSpinnerResId,
            KEY_BACKGROUND_RES_ID to backgroundResId,
            KEY_SKIP_BACK_BUTTON to skipBackButton,
            KEY_ORIGIN to origin,
        )
    }
}
