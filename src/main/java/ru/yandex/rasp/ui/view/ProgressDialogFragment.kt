/*
 * A translucent, untitled progress dialog that callers show and hide through the static helpers.
 * Both helpers find the dialog in a FragmentManager by one fixed tag, so a show call is skipped
 * while a fragment with that tag exists. A restored instance removes itself.
 */
package ru.yandex.rasp.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import ru.yandex.rasp.R

class ProgressDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog recreated from saved state dismisses itself instead of reappearing. A caller
        // that is still loading has to call showProgress again.
        if (savedInstanceState != null) {
            dismiss()
        } else {
            setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_progress_dialog, container)
    }

    companion object {
        private const val TAG = "ProgressDialogFragment"

        @JvmStatic
        fun showProgress(fragmentManager: FragmentManager?) {
            val dialog = fragmentManager?.findFragmentByTag(TAG)
            if (fragmentManager != null && dialog == null) {
                ProgressDialogFragment().show(fragmentManager, TAG)
            }
        }

        @JvmStatic
        fun hideProgress(fragmentManager: FragmentManager?) {
            val dialog = fragmentManager?.findFragmentByTag(TAG)
            if (dialog != null && dialog is ProgressDialogFragment) {
                dialog.dismiss()
            }
        }
    }
}
