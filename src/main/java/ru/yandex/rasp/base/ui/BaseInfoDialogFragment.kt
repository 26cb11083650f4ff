/*
 * Shows a list of BaseItem rows from a BaseInfoViewModel inside the shared dialog_list layout.
 * After the base class sets up the toolbar, onViewCreated finds the views, attaches one lazily
 * built adapter and subscribes to the view model. Each item update replaces the adapter's list and
 * swaps the progress bar for the list. Events go to the subclass's handlePair.
 */
package ru.yandex.rasp.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.annotation.Px
import androidx.annotation.UiThread
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.yandex.rasp.R
import ru.yandex.rasp.base.recycler.BaseInfosAdapter
import ru.yandex.rasp.base.recycler.model.BaseItem

@UiThread
abstract class BaseInfoDialogFragment : BaseDialogFragment() {

    private lateinit var dialogRecyclerView: RecyclerView
    private lateinit var dialogProgressBar: ProgressBar
    private lateinit var divider: View

    /**
     * Lazy, so the adapter is built on first use and the same instance is reused when the
     * fragment's view is recreated.
     */
    private val adapterLazy = lazy { createAdapter() }

    abstract val viewModel: BaseInfoViewModel

    @Px
    protected open val topMargin = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews(view)
        setupRecyclerView()
        observeViewModel(viewModel)
    }

    abstract fun handlePair(pair: Pair<*, *>)

    private fun createAdapter(): BaseInfosAdapter {
        return BaseInfosAdapter()
    }

    private fun getAdapter(): BaseInfosAdapter {
        return adapterLazy.value
    }

    private fun bindViews(view: View) {
        divider = view.findViewById(R.id.dialogDivider)
        dialogProgressBar = view.findViewById(R.id.dialogProgressBar)
        dialogRecyclerView = view.findViewById(R.id.dialogRecyclerView)
    }

    private fun showItems(items: List<BaseItem>) {
        getAdapter().items = items

        dialogProgressBar.visibility = View.GONE
        dialogRecyclerView.visibility = View.VISIBLE
    }

    private fun setupRecyclerView() {
        dialogRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        dialogRecyclerView.adapter = getAdapter()

        if (topMargin != 0) {
            (dialogRecyclerView.layoutParams as ConstraintLayout.LayoutParams).also { layoutParams ->
                layoutParams.topMargin = topMargin
                dialogRecyclerView.layoutParams = layoutParams
            }
        }
    }

    private fun observeViewModel(viewModel: BaseInfoViewModel) {
        // With viewLifecycleOwner, updates stop when the view is destroyed, so the lateinit views
        // are never touched after that.
        viewModel.items.observe(viewLifecycleOwner) { showItems(it) }
        viewModel.events.observe(viewLifecycleOwner) { handlePair(it) }
    }

}
