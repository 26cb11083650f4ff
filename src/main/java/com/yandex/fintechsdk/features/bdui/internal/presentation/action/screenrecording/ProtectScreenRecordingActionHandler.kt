/*
 * Sets or clears the secure window flag on the activity that FragmentActivityProvider returns, so
 * the window's content is blocked from screenshots and screen recording while the flag is set. The
 * handler remembers one protected activity through a weak reference and a lifecycle observer. When
 * that activity is destroyed, the observer clears the flag and resets both fields. Enable, disable
 * and destroy all read and update these two fields.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.screenrecording

import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionHandler
import com.yandex.fintechsdk.core.bdui.api.action.BduiHandlingContext
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.FragmentActivityProvider
import java.lang.ref.WeakReference

internal class ProtectScreenRecordingActionHandler(
    private val activityProvider: FragmentActivityProvider,
) : BduiActionHandler {

    /**
     * The reference is weak so the handler does not keep an activity alive. It is null when no
     * activity is tracked.
     */
    private var activityRef: WeakReference<FragmentActivity>? = null
    private var lifecycleObserver: ScreenRecordingLifecycleObserver? = null

    override fun handle(action: BduiAction, context: BduiHandlingContext) {
        if (action !is ProtectScreenRecordingAction) return

        // With no current activity, the action is dropped.
        val activity = activityProvider.get() ?: return

        // Window flags and lifecycle observers are changed on the UI thread. runOnUiThread runs
        // the block at once if already on that thread, and posts it otherwise.
        activity.runOnUiThread {
            val window = activity.window ?: return@runOnUiThread

            if (action.enabled) {
                enableProtection(activity, window)
            } else {
                disableProtection(activity, window)
            }
        }
    }

    private fun enableProtection(activity: FragmentActivity, window: Window) {
        val previousActivity = activityRef?.get()
        // A repeated enable on the same tracked activity does nothing. For example, enabling on A
        // twice adds the flag and registers one observer only once.
        if (previousActivity === activity && lifecycleObserver != null) return

        // When switching activities, for example enabling on A and then on B, the observer is
        // removed from A before B gets its own.
        if (previousActivity != null && previousActivity !== activity) {
            detachObserver(previousActivity)
        } else if (previousActivity === activity) {
            detachObserver(activity)
        }

        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        activityRef = WeakReference(activity)

        lifecycleObserver = ScreenRecordingLifecycleObserver { destroyedActivity ->
            handleDestroyed(destroyedActivity)
        }.also { observer ->
            activity.lifecycle.addObserver(observer)
        }
    }

    /**
     * Clears the flag and removes the current observer from this activity. The tracked state is
     * reset only if this is the remembered activity.
     */
    private fun disableProtection(activity: FragmentActivity, window: Window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        detachObserver(activity)
        if (activityRef?.get() === activity) {
            activityRef = null
            lifecycleObserver = null
        }
    }

    /**
     * Runs from onDestroy. The state is reset only while the destroyed activity is still the
     * remembered one.
     */
    private fun handleDestroyed(destroyedActivity: FragmentActivity) {
        destroyedActivity.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        if (activityRef?.get() === destroyedActivity) {
            activityRef = null
            lifecycleObserver = null
        }
    }

    private fun detachObserver(activity: FragmentActivity) {
        lifecycleObserver?.let { activity.lifecycle.removeObserver(it) }
    }

    private class ScreenRecordingLifecycleObserver(
        private val onCleanup: (FragmentActivity) -> Unit
    ) : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            // The observer is only registered on a FragmentActivity's lifecycle, which is why the
            // owner is cast to FragmentActivity.
            onCleanup(owner as FragmentActivity)
            super.onDestroy(owner)
        }
    }
}
