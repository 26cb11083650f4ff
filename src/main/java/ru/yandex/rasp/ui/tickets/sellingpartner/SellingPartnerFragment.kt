/*
 * Shows a selling partner's details as a two-column table list. newInstance stores the partner
 * code in the arguments. onCreate injects the view model factory, and onViewCreated binds the
 * views, shows a progress placeholder, sets up the list and then observes the view model's rows.
 * createViewModel passes the stored code to the shared factory before asking ViewModelProvider for
 * the view model. Each emitted list either fills the adapter or, when empty, switches the
 * placeholder to its default state.
 */
package ru.yandex.rasp.ui.tickets.sellingpartner

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import javax.inject.Inject
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.base.recycler.decoration.EmptyFooterDecoration
import ru.yandex.rasp.base.recycler.decoration.MaybeEmptyBeforeItemDecoration
import ru.yandex.rasp.base.ui.ToolbarFragment
import ru.yandex.rasp.ui.main.view.DataPlaceholder
import ru.yandex.rasp.ui.tickets.adapters.TableBaseItem
import ru.yandex.rasp.ui.tickets.adapters.TableTwoColsAdapter

class SellingPartnerFragment : ToolbarFragment() {

    companion object {
        private const val EXTRA_SELLING_PARTNER_CODE = "extra_selling_partner_code"

        /**
         * The code travels in the arguments Bundle, so it is still there when the fragment is
         * recreated.
         */
        fun newInstance(sellingPartnerCode: String): SellingPartnerFragment {
            val args = bundleOf(EXTRA_SELLING_PARTNER_CODE to sellingPartnerCode)
            return SellingPartnerFragment().apply { arguments = args }
        }
    }

    @Inject
    lateinit var factory: SellingPartnerViewModelFactory

    /**
     * Built on first use in setupRecyclerView, after the fragment is attached, because
     * requireContext throws when it is detached.
     */
    private val adapter: TableTwoColsAdapter by lazy { TableTwoColsAdapter(requireContext()) }

    private lateinit var recyclerView: RecyclerView
    private lateinit var dataPlaceholder: DataPlaceholder
    private lateinit var appBarLayout: AppBarLayout

    @LayoutRes
    override fun getLayoutId() = R.layout.fragment_list

    override fun getTitleText() = getString(R.string.partner_data_toolbar_title_text)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must finish here, before onViewCreated reads factory; reading an unset
        // lateinit property would throw.
        App.from(requireContext()).applicationComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        // Progress stays visible until the view model posts its first list.
        dataPlaceholder.showProgress()
        setupRecyclerView()
        createViewModel().getPartners().observe(viewLifecycleOwner, Observer { updateList(it) })
    }

    private fun bindViews(view: View) {
        appBarLayout = view.findViewById(R.id.appBarLayout)
        recyclerView = view.findViewById(R.id.recyclerView)
        dataPlaceholder = view.findViewById(R.id.dataPlaceholder)
    }

    private fun updateList(sellingPartnerList: List<TableBaseItem>) {
        // An empty list, which the view model posts on error or completion, shows the default
        // placeholder. The adapter keeps whatever items it already had.
        if (sellingPartnerList.isEmpty()) {
            dataPlaceholder.showDefault()
        } else {
            adapter.setItems(sellingPartnerList)
            dataPlaceholder.hide()
        }
    }

    private fun createViewModel(): SellingPartnerViewModel {
        // The code must be set before get, because the factory reads its lateinit code inside
        // create. Missing arguments or a missing key give an empty code.
        factory.sellingPartnerCode = arguments?.getString(EXTRA_SELLING_PARTNER_CODE, "") ?: ""
        return ViewModelProvider(this, factory).get(SellingPartnerViewModel::class.java)
    }

    private fun setupRecyclerView() {
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.addItemDecoration(MaybeEmptyBeforeItemDecoration(adapter,
                recyclerView.resources.getDimensionPixelSize(R.dimen.base_vertical_offset)))
        recyclerView.addItemDecoration(EmptyFooterDecoration(
                recyclerView.resources.getDimensionPixelSize(R.dimen.base_vertical_offset)))
    }
}
