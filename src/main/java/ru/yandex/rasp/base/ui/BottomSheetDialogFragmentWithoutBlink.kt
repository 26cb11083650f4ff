/*
 * A bottom sheet fragment that uses BottomSheetDialogWithoutBlink as its dialog and commits its
 * show transaction while allowing state loss. It owns a CompositeDisposable that subclasses fill
 * and that is cleared when the view is destroyed. animatePeekHeight eases the sheet's collapsed
 * height between two values over 300 ms.
 */
package ru.yandex.rasp.base.ui

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Dialog
import android.os.Bundle
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BottomSheetDialogFragmentWithoutBlink : BottomSheetDialogFragment() {

    private val disposables = CompositeDisposable()

    protected open fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    protected fun animatePeekHeight(behavior: BottomSheetBehavior<*>, oldHeight: Int, newHeight: Int) {
        // Each frame writes the interpolated Int into peekHeight; for example, going from 200 to
        // 500 passes through values in between and reaches 500 after 300 ms.
        val animator = ValueAnimator.ofInt(oldHeight, newHeight).setDuration(300).apply {
            addUpdateListener {
                behavior.peekHeight = it.animatedValue as Int
            }
        }

        AnimatorSet().apply {
            interpolator = AccelerateDecelerateInterpolator()
            play(animator)
            start()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // theme is the fragment's dialog theme, passed on so the custom dialog is styled like the
        // standard one.
        return BottomSheetDialogWithoutBlink(requireContext(), theme)
    }

    override fun onDestroyView() {
        // Disposes everything added while the view existed. The composite stays usable for
        // additions made when the view is created again.
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * Заменяет стандартный BottomSheetDialogFragment.show:
     * фрагмент добавляется через commitAllowingStateLoss
     */
    override fun show(manager: FragmentManager, tag: String?) {
        manager.beginTransaction()
            .add(this, tag)
            .commitAllowingStateLoss()
    }

    companion object
}
