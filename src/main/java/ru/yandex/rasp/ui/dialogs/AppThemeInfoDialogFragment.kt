/*
 * Shows a bottom sheet whose only behaviour is closing itself. onViewCreated binds the three text
 * views from the inflated layout, then wires the close view to dismiss. The title and description
 * views are bound but never written here, so their text comes from the layout.
 */
package ru.yandex.rasp.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ru.yandex.rasp.R
import ru.yandex.rasp.base.ui.BottomSheetDialogFragmentWithoutBlink

class AppThemeInfoDialogFragment : BottomSheetDialogFragmentWithoutBlink() {

    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var closeButton: TextView

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_app_theme_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindViews must run before the listener is set, since closeButton is lateinit and reading
        // it while unassigned throws.
        bindViews(view)

        closeButton.setOnClickListener(::onCloseClicked)
    }

    private fun bindViews(parent: View) {
        titleView = parent.findViewById(R.id.appThemeInfoTitle)
        descriptionView = parent.findViewById(R.id.appThemeInfoDescription)
        closeButton = parent.findViewById(R.id.appThemeInfoCloseBtn)
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    companion object {
        @JvmStatic
        fun newInstance(): AppThemeInfoDialogFragment {
            return AppThemeInfoDialogFragment()
        }
    }
}
