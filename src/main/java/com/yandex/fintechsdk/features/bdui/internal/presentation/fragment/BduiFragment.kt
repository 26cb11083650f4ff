/*
 * Hosts a BDUI document screen whose ViewModel is created by a component kept in another, separate
 * ViewModel. onViewCreated wires the screen, the shimmer with its back handling and the document
 * container into the ViewModel, then collects browser launch urls while the view is started.
 * onDestroyView detaches and releases these before the view is destroyed. render switches the
 * three containers by screen state, and the error container is visible only when the ViewModel has
 * placed an error view in it.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.fragment

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.yandex.fintechsdk.core.architecture.api.component.findFeatureDependenciesResolver
import com.yandex.fintechsdk.core.architecture.api.fragment.BaseFragment
import com.yandex.fintechsdk.core.architecture.api.fragment.viewBinding
import com.yandex.fintechsdk.core.architecture.api.viewmodel.ViewModelProviderFactory
import com.yandex.fintechsdk.core.ui.impl.api.shimmers.ShimmersFragment
import com.yandex.fintechsdk.features.bdui.R
import com.yandex.fintechsdk.features.bdui.api.dependencies.BduiDependencies
import com.yandex.fintechsdk.features.bdui.databinding.FinsdkFragmentBduiBinding
import com.yandex.fintechsdk.features.bdui.internal.di.BduiComponentStore
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The screen of a BDUI document: a shimmer while the document loads, then the document, or the
 * error view when it can't be had. Urls the document's actions open go to a browser tab.
 */
internal class BduiFragment : BaseFragment<BduiScreenState, Unit>(R.layout.finsdk_fragment_bdui) {

    /**
     * Kept in a ViewModel so the component outlives configuration changes; the cast throws if
     * the resolver returns anything other than BduiDependencies.
     */
    private val componentStore: BduiComponentStore by viewModels {
        val dependencies = findFeatureDependenciesResolver().featureDependencies
        ViewModelProviderFactory { BduiComponentStore(dependencies as BduiDependencies) }
    }

    private val binding by viewBinding(FinsdkFragmentBduiBinding::bind)

    /**
     * The factory reads componentStore.component, so the component store is created before this
     * ViewModel.
     */
    override val viewModel: BduiViewModel by viewModels {
        ViewModelProviderFactory { componentStore.component.createViewModel() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The screen is provided before the shimmer and attach below, and onDestroyView releases
        // it.
        viewModel.provideScreen(this, binding.containerWithoutInsets)
        ShimmersFragment.setBackPressedListener(childFragmentManager, viewLifecycleOwner) {
            viewModel.onBackPressed()
        }
        ShimmersFragment.show(
            containerId = binding.shimmersContainer.id,
            fragmentManager = childFragmentManager,
            provider = componentStore.component.getShimmersLayoutProvider(),
        )
        viewModel.attach(binding.containerWithInsets, viewLifecycleOwner)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts on return, so
            // no tab is launched while the view is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.browserLaunches.collect(::openInBrowserTab)
            }
        }
    }

    private fun openInBrowserTab(url: String) {
        // A missing browser or a bad url only logs a warning instead of crashing the screen.
        runCatching { CustomTabsIntent.Builder().build().launchUrl(requireContext(), Uri.parse(url)) }
            .onFailure { Timber.w(it, "No browser for %s", url) }
    }

    override fun render(state: BduiScreenState) {
        binding.shimmersContainer.isVisible = state == BduiScreenState.Loading
        binding.containerWithInsets.isVisible = state == BduiScreenState.Shown
        // Because && short-circuits, showErrorView is called only in the Failed state, and its
        // result decides whether the error container is visible.
        val isErrorShown = state is BduiScreenState.Failed && viewModel.showErrorView(binding.containerWithoutInsets)
        binding.containerWithoutInsets.isVisible = isErrorShown
    }

    override fun onDestroyView() {
        // Detaching runs before releasing the screen, the reverse of their setup order in
        // onViewCreated, and both happen before super destroys the view.
        viewModel.detach()
        viewModel.releaseScreen()
        super.onDestroyView()
    }
}
