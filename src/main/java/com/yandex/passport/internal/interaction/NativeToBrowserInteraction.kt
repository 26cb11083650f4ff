/*
 * Obtains an authorization URL for a uid so a session can be continued in a browser, and passes it
 * to callback. startAuthorization builds the URL properties on the caller's thread, using the TLD
 * the frontend client picks for the locale. It then sets loading and fetches the URL in a Task,
 * sending failures to errorEvent.
 */
package com.yandex.passport.internal.interaction

import android.net.Uri

import com.yandex.passport.internal.account.toPassportUidImpl
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.helper.PersonProfileHelper
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.internal.properties.AuthorizationUrlProperties
import com.yandex.passport.internal.ui.CommonErrors
import com.yandex.passport.legacy.lx.Task

import java.util.Locale

internal class NativeToBrowserInteraction(
    private val clientChooser: ClientChooser,
    private val personProfileHelper: PersonProfileHelper,
    private val errors: CommonErrors,
    private val callback: (Uri) -> Unit,
) : BaseInteraction() {

    fun startAuthorization(uid: Uid, locale: Locale, returnUrl: Uri) {
        val authProperties = AuthorizationUrlProperties.Builder()
            .setUid(uid.toPassportUidImpl())
            .setReturnUrl(returnUrl.toString())
            .setTld(
                clientChooser.getFrontendClient(uid.environment).getTld(locale)
            )
            .build()
        loading.postValue(true)
        addCanceller(Task.runAsync {
            try {
                val url = personProfileHelper.getAuthorizationUrl(authProperties)
                // callback is called directly from the task body.
                callback(url)
            } catch (e: Exception) {
                postError(e)
            } finally {
                // This runs on both success and failure, so loading returns to false once the task
                // finishes.
                loading.postValue(false)
            }
        })
    }


    private fun postError(e: Exception) {
        errorEvent.postValue(errors.exceptionToErrorCode(e))
    }
}
