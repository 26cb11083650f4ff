/*
 * A bottom sheet dialog that turns its window animations off after its first start and turns them
 * back on just before it is dismissed.
 */
package ru.yandex.rasp.base.ui

import android.content.Context
import android.os.Handler
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.yandex.rasp.R

/**
 * Собственный класс диалога с убранной стандартной open/close анимацией
 * на моменте инициализации view окна
 */
open class BottomSheetDialogWithoutBlink(context: Context, theme: Int) : BottomSheetDialog(context, theme) {

    private var handler = Handler()
    /**
     * Stays true until the first onStart, so later starts of the same dialog leave the animation
     * setting as it is.
     */
    private var showAnimationPending = true

    private fun disableWindowAnimations() {
        window?.setWindowAnimations(0)
    }

    private fun enableWindowAnimations() {
        window?.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog)
    }

    override fun dismiss() {
        enableWindowAnimations()
        // Posted so the restored window animation is in place before the base dismiss runs on a
        // later message.
        handler.post { super.dismiss() }
    }

    override fun onStart() {
        super.onStart()

        if (showAnimationPending) {
            showAnimationPending = false
            // Runs on a later message, after the window has begun showing with its current
            // animation style.
            handler.postDelayed({ disableWindowAnimations() }, 1)
        }
    }
}
