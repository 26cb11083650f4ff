/*
 * Connects credential-save requests from the web page to SmartLockDelegate and allows at most one
 * save in flight. save stores the caller's callback, the delegate answers through callbackWrapper,
 * and the wrapper invokes the callback and clears it. The host must forward onActivityResult so
 * results arriving through an activity round trip reach the wrapper.
 */
package com.yandex.passport.internal.ui.domik.webam

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.yandex.passport.internal.social.SmartLockDelegate
import com.yandex.passport.internal.ui.domik.webam.commands.SmartLockSaver

internal class DomikWebAmSmartLockSaver(
    private val activity: FragmentActivity,
    private val fragment: Fragment,
    private val smartLockDelegate: SmartLockDelegate
) : SmartLockSaver {
    /**
     * Null means no save is in progress. A non-null value is the callback still waiting for a
     * result.
     */
    private var pendingCallback: ((Boolean?) -> Unit)? = null
    private val callbackWrapper = object : SmartLockDelegate.Callback {
        override fun onSmartLockResult(saveSucceeded: Boolean) {
            // A successful save reports true and a failed one reports null. false is reserved for
            // a request that save rejects because another is pending.
            pendingCallback?.invoke(if (saveSucceeded) true else null)
            pendingCallback = null
        }

        override fun onError(message: String) {}

        override fun onCredentialsRetrieved(
            smartLockCredentials: SmartLockDelegate.SmartLockCredentials,
            explicitSignIn: Boolean
        ) {
        }
    }

    override fun save(
        login: String,
        password: String,
        pictureUri: String?,
        lifecycleOwner: LifecycleOwner,
        onFinished: (Boolean?) -> Unit
    ) {
        // A second save while one is pending is refused immediately with false. The first callback
        // stays in place.
        if (pendingCallback != null) {
            onFinished(false)
            return
        }

        pendingCallback = onFinished
        smartLockDelegate.saveFromFragment(
            fragment,
            callbackWrapper,
            SmartLockDelegate.SmartLockCredentials(
                login,
                password,
                pictureUri?.let { Uri.parse(it) }
            )
        )

        // If the delegate already answered synchronously, the wrapper has cleared the callback and
        // no observer is needed. Otherwise the callback is dropped when the owner is destroyed, so
        // a late result is never delivered to it.
        if (pendingCallback != null) {
            lifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    pendingCallback = null
                }
            })
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        smartLockDelegate.handleActivityResult(callbackWrapper, requestCode, resultCode, data)
    }

    fun requestCredentials() {
        smartLockDelegate.resolveRequest(activity, 1, callbackWrapper)
    }

    fun disconnect() {
        smartLockDelegate.disconnect(activity, callbackWrapper)
    }
}
