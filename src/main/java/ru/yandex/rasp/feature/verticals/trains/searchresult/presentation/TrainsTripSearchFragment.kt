/*
 * Runs the train search screen: a trip form in a collapsible app bar above an embedded web-view
 * fragment that shows results, with a placeholder in its place when no page is loaded. Form
 * clicks, deep-link extras, date picker results and callbacks from the web-view fragment are
 * turned into TrainsTripSearchIntent values for the view model. The view model's state flow is
 * drawn back into the form, the top panel, the app bar height and the placeholder. Its one-shot
 * events load or reload the web view and collapse or shake the form. Both flows are collected only
 * while the view is at least STARTED.
 */
package ru.yandex.rasp.feature.verticals.trains.searchresult.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.core.util.ui.ViewBindingUtils.viewBinding
import ru.yandex.rasp.core.util.ui.ViewModelFactoryProvider
import ru.yandex.rasp.databinding.FragmentTrainsTripSearchBinding
import ru.yandex.rasp.feature.verticals.entrypoint.searchscreen.TRAINS_CONFIG
import ru.yandex.rasp.feature.verticals.trains.searchresult.presentation.model.DeeplinkTrainsStation
import ru.yandex.rasp.feature.verticals.trains.searchresult.presentation.model.ErrorReason
import ru.yandex.rasp.feature.verticals.trains.searchresult.presentation.model.SearchFormState
import ru.yandex.rasp.feature.verticals.trains.searchresult.presentation.model.TrainsTripSearchIntent
import ru.yandex.rasp.feature.verticals.trains.searchresult.presentation.model.TrainsTripSearchViewEvent
import ru.yandex.rasp.feature.verticals.trains.searchresult.presentation.model.TrainsTripSearchViewState
import ru.yandex.rasp.feature.verticals.trains.searchresult.presentation.model.WebViewState
import ru.yandex.rasp.feature.verticals.trains.webview.fragment.TrainsWebViewFragment
import ru.yandex.rasp.feature.verticals.trains.webview.fragment.TrainsWebViewFragmentViewState
import ru.yandex.rasp.ui.main.interfaces.DeepLinked
import ru.yandex.rasp.ui.main.view.DataPlaceholder
import ru.yandex.rasp.ui.main.view.v2.SearchRowLayout
import ru.yandex.rasp.ui.main.view.v2.TripFormView
import ru.yandex.rasp.ui.search.DateSelectActivity
import ru.yandex.rasp.ui.search.StationSuggestActivity

class TrainsTripSearchFragment : Fragment(R.layout.fragment_trains_trip_search), DeepLinked {

    private val binding by viewBinding(FragmentTrainsTripSearchBinding::bind)

    /**
     * Looked up again on every access, and the cast is not nullable, so the layout must already
     * hold a TrainsWebViewFragment in web_view_content whenever this is read.
     */
    private val webViewFragment: TrainsWebViewFragment
        get() = childFragmentManager.findFragmentById(R.id.web_view_content) as TrainsWebViewFragment

    @Inject
    lateinit var viewModelFactory: TrainTripSearchViewModel.Factory

    /**
     * Created lazily on first access, which comes after onAttach has injected viewModelFactory.
     */
    private val viewModel: TrainTripSearchViewModel by viewModels {
        provideViewModelFactory()
    }

    private fun provideViewModelFactory() =
        ViewModelFactoryProvider.provide(viewModelFactory::create)

    override fun onAttach(context: Context) {
        // Injection must come before anything reads viewModel, because the lazy viewModels
        // delegate calls provideViewModelFactory, and that reads the lateinit viewModelFactory.
        App.from(requireContext()).applicationComponent.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: setUpPlaceholder must register its states before observeState starts
        // rendering, since renderWebViewState calls placeholder.show with those state ids.
        setUpAppBar()
        setUpTripForm()
        setUpWebViewFragment()
        setUpPlaceholder()
        observeState()
        observeEvents()
    }

    override fun handleDeepLink(bundle: Bundle?) {
        // A null bundle is ignored. Each extra is read with a safe cast, so a missing or wrongly
        // typed value reaches the view model as null rather than throwing.
        if (bundle == null) {
            return
        }
        val from = bundle.getSerializable("extra_station_from") as? DeeplinkTrainsStation
        val to = bundle.getSerializable("extra_station_to") as? DeeplinkTrainsStation
        val forwardDate = bundle.getSerializable("extra_forward_date") as? Date
        val backwardDate = bundle.getSerializable("extra_backward_date") as? Date
        viewModel.handleIntent(
            TrainsTripSearchIntent.OnSearchDeeplink(
                stationFrom = from,
                stationTo = to,
                forwardDate = forwardDate,
                backwardDate = backwardDate
            )
        )
    }

    private fun setUpAppBar() = with(binding) {
        // The top panel starts shifted up by its own height, off screen. It is moved only through
        // onOffsetChanged while the search form is visible.
        topPanel.translationY = -resources.getDimensionPixelSize(R.dimen.trip_top_panel_height)
            .toFloat()
        appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (viewModel.state.searchFormState.isVisible) {
                topPanel.onOffsetChanged(appBarLayout!!, verticalOffset)
            }
            // Keeps the shadow at the app bar's bottom edge. verticalOffset is 0 when expanded and
            // negative when collapsing, so a 300 px bar at offset -120 puts the shadow at 180 px.
            shadow.translationY = (appBarLayout.height + verticalOffset).toFloat()
        })
        topPanel.setOnClickListener {
            expandSearchForm()
        }
    }

    /**
     * The state ids here must match the ids passed to placeholder.show in renderWebViewState. Only
     * state 2 has a button, and its press reaches the callback set by createReloadCallback.
     */
    private fun setUpPlaceholder() {
        // 1 - no recent trip, 2 - error, 3 - ready to search
        val statesConfig = DataPlaceholder.StatesConfig()
            .addState(
                1,
                DataPlaceholder.State.create(
                    R.drawable.ic_recent_search,
                    R.string.search_no_recent_trip,
                    0, 0
                )
            )
            .addState(
                2,
                DataPlaceholder.State.create(
                    R.drawable.img_error,
                    R.string.favorites_no_trips,
                    0, R.string.cta_placeholder_button
                )
            )
            .addState(
                3, DataPlaceholder.State.create(
                    R.drawable.ic_recent_search,
                    R.string.placeholder_trains_ready_to_search,
                    0, 0
                )
            )
        binding.placeholder.setStatesConfig(statesConfig)
    }

    private fun setUpTripForm() {
        binding.viewSearchForm.apply {
            // TRAINS_CONFIG is applied before the listeners are set.
            applyConfig(TRAINS_CONFIG)
            setOnTripFormClickListener(
                object : TripFormView.OnTripFormClickListener {
                    override fun onFromClick(target: SearchRowLayout) {
                        startStationSearch(target, "from")
                    }

                    override fun onToClick(target: SearchRowLayout) {
                        startStationSearch(target, "to")
                    }

                    override fun onFavoriteClick() {
                        // not used
                    }

                    override fun onWarningClicked() {
                        // not used
                    }

                    // The form's action button is the search button.
                    override fun onActionClick() {
                        viewModel.handleIntent(TrainsTripSearchIntent.Search)
                    }

                    // The date passed in is not used. The picker opens with the view model's
                    // current pair of dates, and its result comes back through onActivityResult.
                    override fun onDateSelected(date: Date?) {
                        DateSelectActivity.launchWithDates(
                            this@TrainsTripSearchFragment,
                            viewModel.state.searchFormState.dates,
                            true
                        )
                    }
                }
            )
            // The swap intent is sent only after the swap animation ends, so the view model
            // changes direction once the fields have finished moving.
            setOnSwapAnimationEndListener(object : () -> Unit {
                override fun invoke() {
                    viewModel.handleIntent(TrainsTripSearchIntent.SwapDirections)
                }
            })
        }
    }

    private fun setUpWebViewFragment() = with(webViewFragment) {
        // These callbacks let the web-view fragment report back. A bottom sheet toggle, a closed
        // web view and a date change each become an intent, and closing reloads the results with
        // reason SERP_URL.
        onBottomSheetToggled = this@TrainsTripSearchFragment::onBottomSheetToggled
        onCloseWebView = this@TrainsTripSearchFragment::reloadSerp
        onUpdateDate = this@TrainsTripSearchFragment::changeDatesFromWebView

        // Only the pair of currentState and isInOrderFlow is forwarded, and distinctUntilChanged
        // drops repeats. Changes to any other field of the web view's state send nothing. The
        // collection lives in this fragment's view lifecycle, not the child's.
        viewStateFlow
            .flowWithLifecycle(this@TrainsTripSearchFragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .map { it.currentState to it.isInOrderFlow }
            .distinctUntilChanged()
            .onEach { (state, inOrderFlow) -> onWebViewStateChanged(state, inOrderFlow) }
            .launchIn(this@TrainsTripSearchFragment.viewLifecycleOwner.lifecycleScope)
    }

    private fun onBottomSheetToggled(isOpen: Boolean) {
        viewModel.handleIntent(TrainsTripSearchIntent.OnBottomSheetToggled(isOpen))
    }

    private fun reloadSerp() {
        viewModel.handleIntent(TrainsTripSearchIntent.Reload(ErrorReason.SERP_URL))
    }

    /**
     * Dates changed inside the web page take the same ChangeDates path as the native date picker.
     */
    private fun changeDatesFromWebView(dates: Pair<Date, Date?>) {
        changeDates(dates)
    }

    private fun onWebViewStateChanged(
        state: TrainsWebViewFragmentViewState.CurrentState,
        inOrderFlow: Boolean?,
    ) {
        sendWebViewUpdate(state, inOrderFlow)
    }

    private fun sendWebViewUpdate(
        state: TrainsWebViewFragmentViewState.CurrentState,
        inOrderFlow: Boolean?,
    ) {
        viewModel.handleIntent(
            TrainsTripSearchIntent.OnTrainsWebViewFragmentViewStateUpdate(
                state = state, isInOrderFlow = inOrderFlow
            )
        )
    }

    private fun startStationSearch(target: SearchRowLayout, direction: String) {
        openStationSearch(target, direction)
    }

    /**
     * The suggest screen gets the row's id, text and hint, plus the "trains" tag and the "from" or
     * "to" direction from the caller.
     */
    private fun openStationSearch(target: SearchRowLayout, direction: String) {
        StationSuggestActivity.launch(
            this,
            target.id,
            target.text,
            target.hint,
            false,
            3,
            "trains",
            direction
        )
    }

    private fun expandSearchForm() {
        binding.appBar.setExpanded(true, true)
    }

    private fun collapseSearchForm() {
        binding.appBar.setExpanded(false, true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful pick-date result that carries data is handled. Any other request code
        // or a cancelled result is passed to super only.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == resources.getInteger(
                R.integer.request_code_pick_date
            )
        ) {
            @Suppress("UNCHECKED_CAST")
            val dates = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data.getSerializableExtra(
                    "extra_selected_dates",
                    Pair::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                data.getSerializableExtra("extra_selected_dates")
            }) as Pair<Date, Date?>?
            if (dates != null) {
                viewModel.handleIntent(TrainsTripSearchIntent.ChangeDates(dates))
            }
        }
    }

    private fun renderViewState(viewState: TrainsTripSearchViewState) {
        renderState(viewState)
    }

    private fun renderState(viewState: TrainsTripSearchViewState) = with(binding) {
        bindSearchForm(viewState.searchFormState)
        val formState = viewState.searchFormState
        // readyToSearch is true only when both station names are set. It decides whether an empty
        // result shows placeholder state 3 or state 1.
        renderWebViewState(
            viewState.webViewState,
            formState.stationToName != null && formState.stationFromName != null
        )
    }

    private fun bindSearchForm(formState: SearchFormState) = with(binding) {
        viewSearchForm.setFromText(formState.stationFromName, false)
        viewSearchForm.setToText(formState.stationToName, false)
        viewSearchForm.setDates(formState.dates.first, formState.dates.second)
        // The top panel gets empty strings in place of missing station names. The form itself
        // receives the nullable names as they are.
        topPanel.setDeparture(formState.stationFromName.orEmpty())
        topPanel.setArrival(formState.stationToName.orEmpty())
        // A hidden form sets the app bar's height to 0 rather than changing its visibility.
        // WRAP_CONTENT restores it.
        val height = if (formState.isVisible) ViewGroup.LayoutParams.WRAP_CONTENT else 0
        appBar.updateLayoutParams<CoordinatorLayout.LayoutParams> {
            this.height = height
        }
    }

    private fun renderWebViewState(
        webViewState: WebViewState,
        readyToSearch: Boolean,
    ) = with(binding) {
        // The web content is shown only for a loaded page. In the other three states the
        // placeholder covers the area.
        webViewContent.isVisible = webViewState is WebViewState.LoadedWebPage
        when (webViewState) {
            is WebViewState.Empty -> {
                // Empty and Error both re-expand the form so the user can change the search.
                placeholder.show(if (readyToSearch) 3 else 1)
                expandSearchForm()
            }

            is WebViewState.Error -> {
                // The callback is replaced before showing state 2, so retry sends Reload with the
                // reason of the error now on screen.
                placeholder.setCallback(createReloadCallback(webViewState.reason))
                placeholder.show(2)
                expandSearchForm()
            }

            is WebViewState.LoadingSerpUrl -> {
                placeholder.showProgress()
            }

            is WebViewState.LoadedWebPage -> {
                placeholder.hide()
            }
        }
    }

    private fun observeState() {
        // Collection stops below STARTED and restarts on return, so the latest state is rendered
        // again after the screen comes back.
        viewModel.viewState.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach(::renderViewState)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun observeEvents() {
        // Events are collected only while STARTED, so events sent while the view is stopped are
        // not handled here at that time.
        viewModel.events.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach(::handleViewEvent)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Maps each one-shot event to a single view action: reload or load the web view, collapse the
     * app bar, or shake the empty station fields.
     */
    private fun handleViewEvent(event: TrainsTripSearchViewEvent) = with(binding) {
        when (event) {
            is TrainsTripSearchViewEvent.ReloadWebView -> webViewFragment.reload()
            is TrainsTripSearchViewEvent.CollapseSearchForm ->
                collapseSearchForm()

            is TrainsTripSearchViewEvent.IndicateEmptyDirections ->
                viewSearchForm.shakeFields(event.indicateFromField, event.indicateToField)

            is TrainsTripSearchViewEvent.SerpUrlUpdated ->
                webViewFragment.load(event.serpTrainsWebResource, event.clearHistory)
        }
    }

    /**
     * Only onRetry does anything. It resends Reload with the reason captured when the error was
     * rendered.
     */
    private fun createReloadCallback(reason: ErrorReason) = object : DataPlaceholder.Callback {
        override fun onStateShown(state: Int, isFirstTime: Boolean, isRetry: Boolean) = Unit
        override fun onRetry(state: Int, isFirstTime: Boolean) {
            viewModel.handleIntent(TrainsTripSearchIntent.Reload(reason))
        }

        override fun onHide() = Unit
    }

    private fun changeDates(dates: Pair<Date, Date?>) {
        viewModel.handleIntent(TrainsTripSearchIntent.ChangeDates(dates))
    }

    companion object {

        /**
         * Takes no arguments. Stations and dates arrive later through handleDeepLink or the form.
         */
        fun newInstance() = TrainsTripSearchFragment()
    }
}
