/*
 * Hosts a two-page pager that switches between the trains and suburbs verticals and keeps it in
 * step with a view model. Selector clicks and page changes are turned into intents for the view
 * model. Each state it emits then sets both the selector and the pager page, so the state decides
 * which vertical is shown. Deep links choose a page from the bundle and pass the rest of the
 * bundle on to the child fragment on that page. Injection in onAttach must finish before the view
 * model is first used.
 */
package ru.yandex.rasp.feature.verticals.entrypoint.searchscreen

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.base.ui.RequestFragment
import ru.yandex.rasp.core.util.ui.ViewBindingUtils.viewBinding
import ru.yandex.rasp.core.util.ui.ViewModelFactoryProvider
import ru.yandex.rasp.databinding.FragmentTripSearchBinding
import ru.yandex.rasp.feature.verticals.entrypoint.searchscreen.selector.SelectedVertical
import ru.yandex.rasp.ui.main.interfaces.DeepLinked
import ru.yandex.rasp.util.SingleScrollDirectionEnforcer
import ru.yandex.rasp.util.Utils

class TripSearchFragment : RequestFragment(), DeepLinked {
    @Inject
    lateinit var viewModelFactory: TripSearchViewModel.Factory

    /**
     * The factory is read lazily when the view model is first accessed, so it depends on the
     * injection done in onAttach.
     */
    private val viewModel: TripSearchViewModel by viewModels {
        ViewModelFactoryProvider.provide(viewModelFactory::create)
    }

    private val binding by viewBinding(FragmentTripSearchBinding::bind)

    private val adapter by lazy { VerticalsContentAdapter(this) }

    override fun getLayoutId() = R.layout.fragment_trip_search

    private fun handleStateUpdate(state: TripSearchViewState) = with(binding) {
        // Swiping is disabled, so the pager page only changes here and in handleDeepLink.
        when (state.vertical) {
            TripSearchViewState.Vertical.TRAINS -> {
                verticalsSelector.selectedVertical = SelectedVertical.TRAINS
                pager.setCurrentItem(SelectedVertical.TRAINS.position)
            }
            TripSearchViewState.Vertical.SUBURBS -> {
                verticalsSelector.selectedVertical = SelectedVertical.SUBURBS
                pager.setCurrentItem(SelectedVertical.SUBURBS.position)
            }
        }
    }

    private fun observeStateUpdates() {
        viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { handleStateUpdate(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun bindSelectorClicks() {
        binding.verticalsSelector.onVerticalClicked = { onVerticalClicked(it) }
    }

    private fun onVerticalClicked(selectedVertical: SelectedVertical) {
        val intent = when (selectedVertical) {
            SelectedVertical.TRAINS -> TripSearchIntent.Selector.SelectTrains
            SelectedVertical.SUBURBS -> TripSearchIntent.Selector.SelectSuburbs
        }
        viewModel.handleIntent(intent)
    }

    /**
     * В основе [ViewPager2] лежит [RecyclerView] — его первый дочерний view.
     * К нему подключается [SingleScrollDirectionEnforcer], который ограничивает скролл одним направлением.
     * */
    private fun setupPager() = with(binding.pager) {

        // With two pages, one page kept offscreen means neither vertical's fragment is destroyed
        // when switching.
        offscreenPageLimit = 1

        // With swiping off, pages change only through setCurrentItem calls.
        isUserInputEnabled = false

        adapter = this@TripSearchFragment.adapter

        // This relies on the RecyclerView being the pager's first child; first() throws if the
        // pager has no children.
        SingleScrollDirectionEnforcer.attach(children.first() as RecyclerView)

        registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // first() throws if no vertical has this position, so the adapter must not have
                // more pages than SelectedVertical has values.
                selectVertical(SelectedVertical.values().first { it.position == position })
            }
        })
    }

    private fun setupViews() {
        setupPager()
    }

    fun getFragmentForVertical(vertical: SelectedVertical): Fragment? {
        return Utils.findFragmentByIndex(vertical.position, childFragmentManager)
    }

    /**
     * Maps the vertical to the same intents as onVerticalClicked; the pager's page-change callback
     * uses it to report pages.
     */
    fun selectVertical(vertical: SelectedVertical) {
        val intent = when (vertical) {
            SelectedVertical.TRAINS -> TripSearchIntent.Selector.SelectTrains
            SelectedVertical.SUBURBS -> TripSearchIntent.Selector.SelectSuburbs
        }
        viewModel.handleIntent(intent)
    }

    override fun onAttach(context: Context) {
        App.from(requireContext()).applicationComponent.inject(this@TripSearchFragment)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        observeStateUpdates()
        bindSelectorClicks()
    }

    override fun handleDeepLink(bundle: Bundle?) {
        bundle ?: return

        // getInt returns 0 when the key is missing, so such a bundle opens the page at position 0.
        val requestedVerticalPos = bundle.getInt("extra_vertical_position")
        // The key is removed before the bundle is forwarded, so the child fragment gets only the
        // remaining extras.
        bundle.remove("extra_vertical_position")

        // If the page changes, onPageSelected fires and reports the new vertical to the view
        // model.
        binding.pager.setCurrentItem(requestedVerticalPos, true)
        val selectedVertical =
                SelectedVertical.values().first { it.position == requestedVerticalPos }
        // If no child fragment exists yet for this position, the rest of the deep link is dropped.
        getFragmentForVertical(selectedVertical)?.let {
            if (it is DeepLinked) it.handleDeepLink(bundle)
        }
    }

    companion object {
        fun newInstance() = TripSearchFragment()
    }
}
