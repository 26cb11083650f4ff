/*
 * Opens a document's URL in a browser tab through ChromeTabLaunchActionsStore. handle first
 * appends the action's params to the URL. openUrl then chooses between the plain URL and an
 * account URL that the passport adapter builds on a worker thread. openUrl is public, so it can
 * also be given a ready URL.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.browser

import android.net.Uri
import com.yandex.finsdtechsdk.adapters.passport.sdk.api.PassportAdapter
import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionHandler
import com.yandex.fintechsdk.core.bdui.api.action.BduiHandlingContext
import com.yandex.fintechsdk.data.auth.api.AuthRepository
import com.yandex.fintechsdk.data.auth.api.AuthState
import com.yandex.fintechsdk.entities.environment.DefaultEnvironment
import com.yandex.fintechsdk.entities.region.Region
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.ContextProvider
import kotlin.concurrent.thread

internal class OpenBrowserActionHandler(
    private val repository: AuthRepository,
    private val store: ChromeTabLaunchActionsStore,
    private val contextProvider: ContextProvider,
    private val environment: DefaultEnvironment,
    private val passportAdapter: PassportAdapter?,
    private val region: Region,
) : BduiActionHandler {

    override fun handle(action: BduiAction, context: BduiHandlingContext) {
        if (action !is OpenBrowserAction) return
        openUrl(withParams(action.url, action.params))
    }

    /**
     * Opens the URL in a Chrome Tab; for a signed-in user the account URL (which signs the page in)
     * is built first, off the main thread, and the plain URL is opened when it can't be built.
     */
    fun openUrl(url: String) {
        // The auth state is the flow's current value, read once; a sign-in that finishes later
        // does not change this call.
        val authState = repository.getAuthStateFlow().value
        val adapter = passportAdapter
        val androidContext = contextProvider.get()
        // If any one of the three is missing, the plain URL is launched at once on the calling
        // thread.
        if (authState !is AuthState.Authorized || adapter == null || androidContext == null) {
            store.launchUrl(url)
            return
        }
        val applicationContext = androidContext.applicationContext
        // A new thread is started for each call, and launchUrl then runs on that thread rather
        // than the caller's.
        thread(name = "bdui-account-url") {
            // Any exception from buildAccountUrl gives null and so the plain URL.
            // isTestEnvironment is true only for TESTING.
            val accountUrl = runCatching {
                adapter.buildAccountUrl(
                    context = applicationContext,
                    url = url,
                    uid = authState.credentials.uid,
                    tld = region.key,
                    isTestEnvironment = environment == DefaultEnvironment.TESTING,
                )
            }.getOrNull()
            store.launchUrl(accountUrl ?: url)
        }
    }

    /**
     * For example, "/p?x=1" with {"y": "2 3"} becomes "/p?x=1&y=2%203". Existing parameters stay,
     * and null or empty params return the url untouched.
     */
    private fun withParams(url: String, params: Map<String, String>?): String {
        if (params.isNullOrEmpty()) return url
        val builder = Uri.parse(url).buildUpon()
        params.forEach { (name, value) -> builder.appendQueryParameter(name, value) }
        return builder.build().toString()
    }
}
