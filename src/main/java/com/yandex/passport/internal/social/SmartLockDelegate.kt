/*
 * Declares the contract for a credential-storage helper. Callers pass a FragmentActivity or
 * Fragment together with a Callback to request saved credentials or a sign-in hint, resolve a
 * pending request, save credentials or delete a login. Results come back through the Callback, and
 * onActivityResult receives the host's activity result along with the Callback to report it to.
 */
package com.yandex.passport.internal.social

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

internal interface SmartLockDelegate {

    fun requestCredentials(activity: FragmentActivity, callback: Callback)

    fun requestHint(activity: FragmentActivity, callback: Callback)

    fun resolveRequest(activity: FragmentActivity, requestCode: Int, callback: Callback)

    fun onActivityResult(callback: Callback, requestCode: Int, resultCode: Int, data: Intent?)

    fun saveCredentials(activity: FragmentActivity, callback: Callback, credentials: SmartLockCredentials)

    fun saveFromFragment(fragment: Fragment, callback: Callback, credentials: SmartLockCredentials)

    fun delete(login: String)

    /**
     * Notifies caller about SmartLockDelegate's result
     */
    interface Callback {
        fun onCredentialsReceived(credentials: SmartLockCredentials, saveToMaster: Boolean)

        fun onCredentialDeleted(identifier: String)

        fun onSmartLockResult(shouldFinishWithCancelResult: Boolean)
    }

    class SmartLockCredentials {
        val login: String
        val password: String?
        val pictureUri: String?

        constructor(username: String, password: String?, profilePictureUri: Uri?) {
            // The username argument becomes login. The Uri is kept only as its toString() form,
            // and a null Uri leaves pictureUri null.
            this.login = username
            this.password = password
            this.pictureUri = profilePictureUri?.toString()
        }
    }
}
