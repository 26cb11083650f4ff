/*
 * Shows two lists of tariffs, one-time tariffs and season tickets, for the tariff ids passed in
 * through newInstance. After injection in onCreate, onViewCreated subscribes to the view model's
 * LiveData and asks it to load those ids. Each emitted pair builds two new adapters, hides the
 * progress indicator and shows or hides each list together with its title. The fragment is the
 * click listener for every row, and analytics events are reported on first show, on a click and on
 * destroy.
 */
package ru.yandex.rasp.ui.tariffs

import ru.yandex.rasp.data.model.tariff.TariffInfo
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.base.recycler.decoration.OffsetBeforeVerticalDecoration
import ru.yandex.rasp.core.util.ui.ViewBindingUtils
import ru.yandex.rasp.databinding.FragmentTariffsBinding
import ru.yandex.rasp.util.AnalyticsUtil

class TariffsFragment : Fragment(R.layout.fragment_tariffs), OnMcdTariffClickListener {
    /**
     * Filled by the inject call in onCreate, so it must not be read before onCreate has run.
     */
    @Inject
    lateinit var viewModelFactory: TariffsViewModelFactory

    private lateinit var oneTimeTariffsAdapter: TariffsAdapter
    private lateinit var seasonTicketsTariffsAdapter: TariffsAdapter

    private val binding by ViewBindingUtils.FragmentViewBindingDelegate(this, FragmentTariffsBinding::bind)
    /**
     * Lazy, so the factory is used only on first access in onViewCreated, after injection. The
     * provider is scoped to this fragment and returns the same instance across configuration
     * changes.
     */
    private val viewModel by lazy { createViewModel() }
    private val tariffIds by lazy { readTariffIds() }
    private val verticalOffset by lazy { readVerticalOffset() }

    private fun createViewModel(): TariffsViewModel =
        ViewModelProvider(this, viewModelFactory)[TariffsViewModel::class.java]

    /**
     * Requires the long array that newInstance stores under ARG_TARIFF_IDS; if the arguments lack
     * it, the !! throws.
     */
    private fun readTariffIds(): List<Long> =
        requireArguments().getLongArray(ARG_TARIFF_IDS)?.toList()!!

    private fun readVerticalOffset(): Int =
        resources.getDimensionPixelSize(R.dimen.base_vertical_offset_half)

    private fun setupTariffsList(
        tariffsList: RecyclerView,
        tariffsAdapter: TariffsAdapter,
        titleView: TextView
    ) {
        // An empty list hides both the list and its title and attaches no adapter. A later
        // non-empty emission makes both visible again.
        if (tariffsAdapter.items.isEmpty()) {
            tariffsList.isVisible = false
            titleView.isVisible = false
            return
        }
        tariffsList.layoutManager = LinearLayoutManager(tariffsList.context)
        tariffsList.adapter = tariffsAdapter
        // showTariffs can run more than once on the same view, once per LiveData emission. This
        // guard keeps a single decoration so the offsets do not pile up.
        if (tariffsList.itemDecorationCount == 0) {
            tariffsList.addItemDecoration(
                OffsetBeforeVerticalDecoration(
                    verticalOffset,
                    true,
                    false
                )
            )
        }
        tariffsList.isVisible = true
        titleView.isVisible = true
    }

    private fun showTariffs(tariffsPair: Pair<List<TariffInfo>, List<TariffInfo>>) {
        val oneTimeTariffs = tariffsPair.first
        val seasonTicketsTariffs = tariffsPair.second
        // Adapters are rebuilt from scratch on every emission rather than updated in place.
        oneTimeTariffsAdapter = TariffsAdapter(oneTimeTariffs, this)
        seasonTicketsTariffsAdapter = TariffsAdapter(seasonTicketsTariffs, this)
        binding.tariffsLoadProgress.isVisible = false
        setupTariffsList(
            binding.oneTimeTariffsList,
            oneTimeTariffsAdapter,
            binding.oneTimeTariffsTitle,
        )
        setupTariffsList(
            binding.seasonTicketList,
            seasonTicketsTariffsAdapter,
            binding.seasonTicketTitle,
        )
    }

    override fun onTariffsClicked() {
        AnalyticsUtil.TariffsEvents.reportDropoutMcd()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.from(requireContext()).applicationComponent.inject(this)
    }

    override fun onDestroy() {
        AnalyticsUtil.TariffsEvents.reportDropoutClose()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so delivery stops when the view is destroyed. A recreated
        // view receives the latest pair again and rebuilds the lists.
        viewModel.tariffsLiveData.observe(viewLifecycleOwner, this::showTariffs)
        viewModel.loadTariffs(tariffIds)
        // A null state means first creation, so restoring after recreation does not report the
        // show event twice.
        if (savedInstanceState == null) {
            AnalyticsUtil.TariffsEvents.reportDropoutShow()
        }
    }

    companion object {
        private const val ARG_TARIFF_IDS = "tariffs.tariff_ids"
        /**
         * Ids are stored as a long array in the arguments, which readTariffIds turns back into a
         * list.
         */
        fun newInstance(tariffIds: List<Long>): TariffsFragment {
            val tariffsFragment = TariffsFragment()
            tariffsFragment.arguments =
                bundleOf(ARG_TARIFF_IDS to tariffIds.toLongArray())
            return tariffsFragment
        }
    }
}
