package com.yandex.fintechsdk.features.bdui.internal.presentation.action.deeplink

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.ContextProvider

/**
 * Opens a link in whatever app handles it, from the screen's current context.
 */
internal class DeeplinkExecutor(
    private val contextProvider: ContextProvider,
) {

    /**
     * Returns false when the screen is gone or no app takes the link.
     */
    fun execute(url: String): Boolean {
        val context = contextProvider.get() ?: return false
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
