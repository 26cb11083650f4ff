/*
 * Finds installed apps that can handle a mailto send intent and turns them into OpenWithItem
 * entries. startLoading runs loadInBackground in a Task, which queries the package manager and
 * keeps one item per package with its label and icon bitmap. deliverResults posts the list through
 * a main-looper Handler, so onSuccessMainThread runs on the main thread. An empty query and an
 * ActivityNotFoundException both deliver an empty list rather than an error.
 */
package com.yandex.passport.internal.interaction

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper

import com.dorvivex.darkside.service.KLog
import com.dorvivex.darkside.service.LogLevel
import com.yandex.passport.internal.ui.domik.openwith.OpenWithItem
import com.yandex.passport.legacy.lx.Task

internal class LoadEmailClientsInteraction(
    private val context: Context,
    private val onSuccessMainThread: (List<OpenWithItem>) -> Unit
) : BaseInteraction() {
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Dots in the label become spaces, e.g. a label "Mail.App" is shown as "Mail App".
     */
    private fun getAppLabel(info: ResolveInfo): String =
        context.packageManager.getApplicationLabel(info.activityInfo.applicationInfo).toString().replace('.', ' ')

    private fun loadInBackground() {
        try {
            val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "noreply@mail.example", null))
            val packageManager = context.packageManager
            val activitiesToHandle = packageManager.queryIntentActivities(intent, 0)
            if (activitiesToHandle.isEmpty()) {
                deliverResults(emptyList())
                return
            }
            // mutableMapOf keeps insertion order, so items appear in the order the package manager
            // returned them.
            val resultSet = mutableMapOf<String, OpenWithItem>()

            for (activityInfo in activitiesToHandle) {
                val packageName = activityInfo.activityInfo.packageName
                // Several activities from one package collapse into a single item; the first one
                // returned supplies the label and icon.
                if (resultSet.containsKey(packageName)) continue
                val snippetText = getAppLabel(activityInfo)

                val icon = activityInfo.loadIcon(packageManager).toBitmap()
                val openWithItem = OpenWithItem(packageName, snippetText, icon)
                resultSet[packageName] = openWithItem
            }
            deliverResults(resultSet.values.toList())
        } catch (e: ActivityNotFoundException) {
            if (KLog.isEnabled()) {
                KLog.log(LogLevel.ERROR, null, "chooseMailAppClient()", e)
            }
            deliverResults(emptyList())
        }
    }

    private fun deliverResults(resultSet: List<OpenWithItem>) {
        handler.post {
            notifySuccessOnMainThread(resultSet)
        }
    }

    private fun notifySuccessOnMainThread(resultSet: List<OpenWithItem>) {
        onSuccessMainThread(resultSet)
    }

    // Uses the drawable's own bitmap when present, otherwise draws it (at least 1x1) into a new one
    private fun Drawable.toBitmap(): Bitmap {
        if (this is BitmapDrawable && bitmap != null) {
            return bitmap
        }
        // Bitmap.createBitmap rejects zero or negative sizes, and drawables such as solid colours
        // report an intrinsic size of -1, so those fall back to a 1x1 bitmap.
        val result = if (intrinsicWidth > 0 && intrinsicHeight > 0) {
            Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
        } else {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        }
        val canvas = Canvas(result)
        // A drawable paints only within its bounds, so the bounds are set to the whole canvas
        // before drawing.
        setBounds(0, 0, canvas.width, canvas.height)
        draw(canvas)
        return result
    }

    fun startLoading() {
        val canceller = Task.runAsync(Runnable {
            loadInBackground()
        })
        addCanceller(canceller)
    }
}
