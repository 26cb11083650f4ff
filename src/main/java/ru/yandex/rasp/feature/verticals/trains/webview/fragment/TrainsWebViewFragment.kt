/*
 * Shows a trains web page in a nested WebView and routes its activity through a view model.
 * Controller callbacks for page start, visit, load, errors and failed external links become
 * intents for the view model. The fragment collects the view model's state and one-off events
 * while the view is at least STARTED, and acts on them by setting visibility, toggling safe mode,
 * loading pages, starting login, showing snackbars and navigating. Injection in onAttach must come
 * before the view model or controller delegate is first used. The WebView reference lives only
 * between onCreateView and onDestroyView.
 */
package ru.yandex.rasp.feature.verticals.trains.webview.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import java.util.Date
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.yandex.passport.api.Passport
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.core.util.ui.ViewModelFactoryProvider
import ru.yandex.rasp.core.webview.createDelegate
import ru.yandex.rasp.core.webview.controller.attachController
import ru.yandex.rasp.feature.verticals.trains.searchresult.api.domain.models.TrainsWebResource
import ru.yandex.rasp.feature.verticals.trains.webview.controller.TrainsWebViewController
import ru.yandex.rasp.ui.main.MainActivity
import ru.yandex.rasp.ui.view.NestedWebView
import ru.yandex.rasp.util.DeepLinkManager
import ru.yandex.rasp.util.SnackUtil
import ru.yandex.rasp.util.preferences.Prefs

class TrainsWebViewFragment : Fragment() {

    /**
     * Cleared in onDestroyView so the fragment does not hold the view past its lifecycle, which is
     * why every use goes through a safe call.
     */
    private var webView: WebView? = null

    /**
     * Both are filled by injection in onAttach, and reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: TrainsWebViewFragmentViewModel.Factory
    lateinit var trainsWebViewController: TrainsWebViewController

    /**
     * Registered while the fragment is being constructed, as the result API requires. Only
     * RESULT_OK with non-null data reaches the view model, so canceled or empty results are
     * dropped.
     */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let {
                val loginResult = Passport.createPassportLoginResult(it)
                viewModel.handleIntent(TrainsWebViewFragmentIntent.HandleLoginResult(loginResult))
            }
        }
    }

    /**
     * The factory is read only on first access, so this works only after onAttach has injected
     * viewModelFactory.
     */
    private val viewModel by viewModels<TrainsWebViewFragmentViewModel> {
        ViewModelFactoryProvider.provide(viewModelFactory::create)
    }
    /**
     * Built from the injected controller and first touched in bindWebViewController, after
     * injection.
     */
    private val webViewController by createDelegate { trainsWebViewController }

    val viewStateFlow: StateFlow<TrainsWebViewFragmentViewState>
        get() = viewModel.state

    /**
     * The defaults do nothing, so events raised before the host assigns these callbacks are
     * dropped silently.
     */
    var onBottomSheetToggled: (Boolean) -> Unit = {}
    var onCloseWebView: () -> Unit = {}
    var onUpdateDate: (Pair<Date, Date?>) -> Unit = {}

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the lateinit fields are set before any later
        // lifecycle step uses them.
        App.from(requireContext()).applicationComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val webView = NestedWebView(requireContext())
        webView.applyBackgroundColor()
        this.webView = webView
        return webView
    }

    override fun onDestroyView() {
        webView = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The current URL is handed to the view model before the WebView state is written.
        saveLastLoadedUrl()
        val bundle = Bundle()
        webView?.saveState(bundle)
        // The WebView state goes in its own bundle under "web_view_state", which
        // onViewStateRestored reads back.
        outState.putBundle("web_view_state", bundle)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindWebViewController()
        observeViewState()
        observeEvents()
        // A reload is requested on every view creation, and the view model decides what it loads.
        reload()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // This callback comes after onViewCreated, so the restore follows the reload intent sent
        // there.
        savedInstanceState?.getBundle("web_view_state")?.let { bundle ->
            webView?.restoreState(bundle)
        }
    }

    private fun bindWebViewController() {
        webView?.let {
            // The trailing lambda reports failures to the view model as OnError.
            it.attachController(webViewController) {
                viewModel.handleIntent(TrainsWebViewFragmentIntent.OnError)
            }
        }
        webViewController.apply {
            // SSL errors are ignored only while the test environment preference is on, and the
            // preference is read on each call.
            shouldIgnoreSslError = { Prefs.isTestEnvironmentEnabled }
            pageVisitedHandler = { viewModel.handleIntent(TrainsWebViewFragmentIntent.OnPageVisited(it)) }
            pageLoadedHandler = { viewModel.handleIntent(TrainsWebViewFragmentIntent.OnPageLoaded) }
            // Page starts that yield no intent are skipped.
            pageStartedHandler = { it?.let { intent -> viewModel.handleIntent(TrainsWebViewFragmentIntent.OnWebViewControllerIntent(intent)) } }
            onExternalLinkFailed = { viewModel.handleIntent(TrainsWebViewFragmentIntent.OnExternalLinkNavigatingFailed) }
        }
    }

    /**
     * Entry point for hosts. When clearHistory is true, history is cleared once the load is
     * issued.
     */
    fun load(resource: TrainsWebResource, clearHistory: Boolean = false) {
        viewModel.handleIntent(TrainsWebViewFragmentIntent.Load(resource, clearHistory))
    }

    fun reload() {
        viewModel.handleIntent(TrainsWebViewFragmentIntent.Reload)
    }

    private fun handleViewEvent(viewEvent: TrainsWebViewFragmentViewEvent) {
        when (viewEvent) {
            is TrainsWebViewFragmentViewEvent.LoadResource -> {
                loadResource(viewEvent)
            }

            is TrainsWebViewFragmentViewEvent.NavigateToTickets -> {
                navigateToTickets()
            }

            is TrainsWebViewFragmentViewEvent.Login -> {
                launchLogin(viewEvent.intent)
            }

            is TrainsWebViewFragmentViewEvent.ShowErrorSnack -> {
                showErrorSnack(viewEvent.message)
            }

            is TrainsWebViewFragmentViewEvent.OnUpdateDate -> {
                // At runtime only the Pair type is checked, not its element types. A wrong element
                // shows up only where the host's onUpdateDate uses it.
                @Suppress("UNCHECKED_CAST")
                onUpdateDate(viewEvent.dates as Pair<Date, Date?>)
            }

            is TrainsWebViewFragmentViewEvent.OnBottomSheetToggled -> {
                onBottomSheetToggled(viewEvent.isOpened)
            }

            is TrainsWebViewFragmentViewEvent.CloseWebView -> {
                onCloseWebView()
            }

            is TrainsWebViewFragmentViewEvent.SaveLastLoadedUrl -> {
                saveLastLoadedUrl()
            }
        }
    }

    private fun renderViewState(viewState: TrainsWebViewFragmentViewState) {
        // ERROR hides the WebView entirely, and every other state shows it.
        webView?.visibility = if (viewState.currentState == TrainsWebViewFragmentViewState.CurrentState.ERROR) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // A null flag leaves the controller's safe mode as it is.
        viewState.isSafeModeEnabled?.let { webViewController.setSafeMode(it) }
    }

    private fun observeEvents() {
        // Collection pauses when the view lifecycle drops below STARTED, resumes on return, and
        // ends with the view's lifecycle scope.
        viewModel.events.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { viewEvent -> handleViewEvent(viewEvent) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun observeViewState() {
        viewStateFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { viewState -> renderViewState(viewState) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun loadResource(viewEvent: TrainsWebViewFragmentViewEvent.LoadResource) {
        webViewController.loadUrl(viewEvent.resource.url, viewEvent.resource.headers)
        if (viewEvent.clearHistory) {
            webViewController.clearHistoryAsync()
        }
    }

    /**
     * A null intent asks the view model to build one with the current context. A non-null intent
     * opens the login screen, whose result comes back through activityResultLauncher.
     */
    private fun launchLogin(intent: Intent?) {
        if (intent == null) {
            viewModel.handleIntent(TrainsWebViewFragmentIntent.GetLoginIntent(requireContext()))
        } else {
            activityResultLauncher.launch(intent)
        }
    }

    /**
     * message is a string resource id. If the view is gone, nothing is shown, and View.NO_ID
     * clears any anchor so the snackbar sits at its default position.
     */
    private fun showErrorSnack(message: Int) {
        webView?.let {
            val snackbar = SnackUtil.applyStyle(Snackbar.make(it, message, Snackbar.LENGTH_LONG))
            snackbar.setAnchorView(View.NO_ID)
            snackbar.show()
        }
    }

    /**
     * Opens MainActivity with the tickets deep link rather than navigating inside this fragment.
     */
    private fun navigateToTickets() {
        MainActivity.launch(requireContext(), Intent.ACTION_VIEW, DeepLinkManager.ticketsUri())
    }

    /**
     * When the controller has no URL, nothing is saved.
     */
    private fun saveLastLoadedUrl() {
        webViewController.getUrl()?.let {
            viewModel.handleIntent(TrainsWebViewFragmentIntent.SaveLastLoadedUrl(it))
        }
    }

    companion object {
        /**
         * Resolves selectorBackground through the theme and uses the resolved data as the
         * background color, which holds when the attribute is a color.
         */
        private fun WebView.applyBackgroundColor(): WebView {
            val typedValue = TypedValue()
            context.theme.resolveAttribute(R.attr.selectorBackground, typedValue, true)
            setBackgroundColor(typedValue.data)
            return this
        }
    }
}
