/*
 * A bottom sheet that lists the apps loaded by OpenWithViewModel in a grid and launches the one
 * the user taps. onCreate builds the view model through PassportViewModelFactory and starts
 * loading at once. onViewCreated attaches the adapter and observes the view model's items, so each
 * posted list replaces the grid's contents. A tap starts the chosen package's launch intent and
 * then dismisses the sheet. Both dismissal and cancellation finish the host activity.
 */
package com.yandex.passport.internal.ui.domik.openwith

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yandex.passport.R
import com.yandex.passport.internal.PassportViewModelFactory
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.ui.base.BaseBottomSheetDialogFragment
import com.yandex.passport.internal.util.startActivitySafely

internal class OpenWithFragmentDialog : BaseBottomSheetDialogFragment() {

    private lateinit var viewModel: OpenWithViewModel
    private lateinit var recyclerView: RecyclerView

    /**
     * getLaunchIntentForPackage returns null for a package that has no launch activity, and that
     * value is passed to startActivitySafely unchanged.
     */
    private val adapter = OpenWithAdapter {
        requireActivity().startActivitySafely(
            requireContext().packageManager.getLaunchIntentForPackage(it.packageName)
        )
        // Dismissing the sheet leads to onDismiss, which finishes the host activity.
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val passportProcessGlobalComponent = DaggerWrapper.getPassportProcessGlobalComponent()
        viewModel = PassportViewModelFactory.from(this) {
            OpenWithViewModel(passportProcessGlobalComponent.applicationContext)
        }
        // Loading starts before the view exists, and LiveData holds the latest list until
        // onViewCreated begins observing.
        viewModel.loadEmailClients()
    }

    // The dialog is the only content of its host activity, so closing it closes the activity.
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        activity?.finish()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A call to dismiss() does not go through onCancel, so the tap path also closes the
        // activity here.
        activity?.finish()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.passport_dialog_open_with, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView = view.findViewById(R.id.recycler)
        // The 4 is the span count, which gives a grid of four columns.
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 4)
        recyclerView.adapter = adapter

        // Tying the observer to viewLifecycleOwner ends it when the view is destroyed and starts
        // it again with a new view.
        viewModel.items.observe(viewLifecycleOwner, this::onItemsChanged)
    }

    private fun onItemsChanged(items: List<OpenWithItem>) {
        adapter.updateItems(items)
    }

    companion object {
        private val className: String = OpenWithFragmentDialog::class.java.canonicalName!!
    }
}
