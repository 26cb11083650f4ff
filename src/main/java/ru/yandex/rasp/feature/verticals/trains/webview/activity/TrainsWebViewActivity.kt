/*
 * Shows a trains web page in a hosted fragment and lets a view model drive it. Changes in the
 * fragment's view state are reduced to their current state, deduplicated and sent to the view
 * model as intents. The view model replies with a state that switches between the fragment
 * container and a placeholder, and with one-off events that make the fragment load a resource or
 * reload. A retry on the placeholder sends a Reload intent. The URL comes from an intent extra
 * that start or startWithToolbar sets, and injection in onCreate must happen before the view model
 * is first read.
 */
package ru.yandex.rasp.feature.verticals.trains.webview.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.core.util.ui.ViewModelFactoryProvider
import ru.yandex.rasp.databinding.ActivityTrainsWebViewBinding
import ru.yandex.rasp.feature.verticals.trains.webview.fragment.TrainsWebViewFragment
import ru.yandex.rasp.feature.verticals.trains.webview.fragment.TrainsWebViewFragmentViewState
import ru.yandex.rasp.ui.main.view.DataPlaceholder

class TrainsWebViewActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: TrainsWebViewActivityViewModel.Factory

    /**
     * The view model is created lazily on first read, and the factory reads the injected
     * viewModelFactory, so the first read must come after inject in onCreate. createViewModel runs
     * only when no retained view model exists yet.
     */
    private val viewModel: TrainsWebViewActivityViewModel by viewModels { createViewModelFactory() }

    /**
     * The fragment is looked up again on every read. The cast throws if the container is empty or
     * holds another fragment type.
     */
    private val webViewFragment get() = supportFragmentManager.findFragmentById(R.id.web_view_fragment_container) as TrainsWebViewFragment
    private lateinit var binding: ActivityTrainsWebViewBinding

    private fun handleViewEvent(event: TrainsWebViewActivityViewEvent) {
        when (event) {
            is TrainsWebViewActivityViewEvent.LoadResource -> webViewFragment.load(event.resource)
            is TrainsWebViewActivityViewEvent.Reload -> webViewFragment.reload()
        }
    }

    private fun updateViewState(state: TrainsWebViewActivityViewState) {
        // The container is visible only in CONTENT, so during LOADING and ERROR only the
        // placeholder shows.
        binding.webViewFragmentContainer.isVisible =
            state.currentState == TrainsWebViewActivityViewState.CurrentState.CONTENT

        when (state.currentState) {
            TrainsWebViewActivityViewState.CurrentState.LOADING -> binding.placeholder.showProgress()
            TrainsWebViewActivityViewState.CurrentState.CONTENT -> binding.placeholder.hide()
            // Id 1 must match the state registered in setupPlaceholder, or this call has no config
            // to show.
            TrainsWebViewActivityViewState.CurrentState.ERROR -> binding.placeholder.show(1)
        }
    }

    private fun observeViewEvents() {
        // Collection pauses when the lifecycle drops below STARTED and resumes when it is started
        // again.
        viewModel.events
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { event -> handleViewEvent(event) }
            .launchIn(lifecycleScope)
    }

    private fun observeViewState() {
        viewModel.state
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { state -> updateViewState(state) }
            .launchIn(lifecycleScope)
    }

    private fun onTrainsWebViewFragmentViewStateUpdate(state: TrainsWebViewFragmentViewState.CurrentState) {
        viewModel.handleIntent(TrainsWebViewActivityIntent.OnTrainsWebViewFragmentViewStateUpdate(state))
    }

    private fun setupPlaceholder() {
        // Registers the error look under id 1, which updateViewState shows for ERROR.
        val statesConfig = DataPlaceholder.StatesConfig().addState(
            1,
            DataPlaceholder.State.create(
                R.drawable.img_error,
                R.string.favorites_no_trips,
                0,
                R.string.cta_placeholder_button
            )
        )

        binding.placeholder.setStatesConfig(statesConfig)
        binding.placeholder.setCallback(object : DataPlaceholder.Callback {
            override fun onStateShown(state: Int, isDefaultState: Boolean, isProgressState: Boolean) {}

            // The retry button only sends Reload, and the view model decides what follows.
            override fun onRetry(state: Int, isDefaultState: Boolean) {
                viewModel.handleIntent(TrainsWebViewActivityIntent.Reload)
            }

            override fun onHide() {}
        })
    }

    private fun setupToolbar() {
        // Defaults to false, so start() opens the page without a toolbar.
        val showToolbar = intent.getBooleanExtra(EXTRA_SHOW_TOOLBAR, false)
        binding.toolbar.isVisible = showToolbar

        if (showToolbar) {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)

            // Tint the navigation icon with the theme's trip text color
            val typedValue = TypedValue()
            theme.resolveAttribute(R.attr.tripText, typedValue, true)
            binding.toolbar.navigationIcon?.setTint(typedValue.data)
        }
    }

    private fun setupWebViewFragment() {
        webViewFragment.apply {
            // A close request from the fragment ends the whole activity.
            onCloseWebView = { finish() }
            // Inside apply, lifecycle and lifecycleScope resolve to the fragment, so this
            // collection follows the fragment's lifecycle. distinctUntilChanged turns LOADING,
            // LOADING, CONTENT into LOADING, CONTENT, so each change reaches the view model only
            // once.
            viewStateFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .map { it.currentState }
                .distinctUntilChanged()
                .onEach { onTrainsWebViewFragmentViewStateUpdate(it) }
                .launchIn(lifecycleScope)
        }
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return ViewModelFactoryProvider.provide { createViewModel() }
    }

    private fun createViewModel(): ViewModel {
        // A missing extra throws IllegalArgumentException with this message.
        val url = requireNotNull(intent.getStringExtra(EXTRA_URL)) {
            "No url to load. Always pass the url (use TrainsWebViewActivity.start())"
        }
        return viewModelFactory.create(url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding must be set before the observers start, because updateViewState reads it.
        binding = ActivityTrainsWebViewBinding.inflate(layoutInflater).also { setContentView(it.root) }
        App.from(this).applicationComponent.inject(this)

        observeViewState()
        observeViewEvents()
        setupToolbar()
        setupPlaceholder()
        setupWebViewFragment()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow closes the activity instead of navigating up.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val EXTRA_URL = "url"
        private const val EXTRA_SHOW_TOOLBAR = "show_toolbar"

        /**
         * Exposed as a static method for Java callers, and it always opens the page without a
         * toolbar.
         */
        @JvmStatic
        fun start(context: Context, url: String) {
            startWithToolbar(context, url)
        }

        fun startWithToolbar(context: Context, url: String, showToolbar: Boolean = false) {
            val intent = Intent(context, TrainsWebViewActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_SHOW_TOOLBAR, showToolbar)
            context.startActivity(intent)
        }
    }
}
