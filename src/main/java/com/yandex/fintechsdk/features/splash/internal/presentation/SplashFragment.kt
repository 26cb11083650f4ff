/*
 * Splash screen that shows a shimmer placeholder while its view model initializes, and starts an
 * auth activity when the view model asks for it. A component store built from the resolved feature
 * dependencies supplies the view model, the shimmer layout provider and an optional auth contract.
 * The auth launcher is registered in onCreate before the view model is initialized. Auth results
 * and back presses on the shimmer screen are both passed back to the view model.
 */
package com.yandex.fintechsdk.features.splash.internal.presentation

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.launch
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import com.yandex.fintechsdk.core.architecture.api.component.findFeatureDependenciesResolver
import com.yandex.fintechsdk.core.architecture.api.fragment.BaseFragment
import com.yandex.fintechsdk.core.architecture.api.fragment.viewBinding
import com.yandex.fintechsdk.core.architecture.api.viewmodel.ViewModelProviderFactory
import com.yandex.fintechsdk.core.ui.impl.api.shimmers.ShimmersFragment
import com.yandex.fintechsdk.features.splash.R
import com.yandex.fintechsdk.features.splash.api.dependencies.SplashDependencies
import com.yandex.fintechsdk.features.splash.databinding.FinsdkFragmentSplashBinding
import com.yandex.fintechsdk.features.splash.internal.di.SplashComponentStore
import com.yandex.fintechsdk.features.splash.internal.presentation.contract.SplashSideEffect

internal class SplashFragment :
    BaseFragment<Unit, SplashSideEffect>(R.layout.finsdk_fragment_splash) {

    /**
     * Held as a ViewModel, so the component outlives configuration changes; the cast throws if the
     * resolver's dependencies are not SplashDependencies.
     */
    private val componentStore by viewModels<SplashComponentStore> {
        val dependencies = findFeatureDependenciesResolver().featureDependencies as SplashDependencies
        ViewModelProviderFactory {
            SplashComponentStore(dependencies)
        }
    }

    private val binding by viewBinding(FinsdkFragmentSplashBinding::bind)
    private var authLauncher: ActivityResultLauncher<Unit>? = null

    /**
     * The view model comes from the store's component, so it shares that component with the
     * shimmer provider and auth contract.
     */
    override val viewModel: SplashViewModel by viewModels {
        ViewModelProviderFactory { componentStore.component.viewModel }
    }

    override fun sideEffect(sideEffect: SplashSideEffect) {
        when (sideEffect) {
            SplashSideEffect.LaunchAuth -> launchAuth()
        }
    }

    /**
     * Returns the insets unchanged, so no system bar padding is applied here.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return insets
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // important: register before the CREATED state in Activity
        registerAuthLauncher()
        viewModel.initialize(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ShimmersFragment.setBackPressedListener(childFragmentManager, this) {
            viewModel.onBackPressed()
        }
        ShimmersFragment.show(
            containerId = binding.container.id,
            fragmentManager = childFragmentManager,
            provider = componentStore.component.shimmersLayoutProvider
        )
    }

    /**
     * The nullable result is passed to the view model as is, so it must handle null.
     */
    private fun onAuthResult(result: Long?) {
        viewModel.handleAuthResult(result)
    }

    private fun registerAuthLauncher() {
        // With no contract, no launcher is registered and later LaunchAuth effects do nothing.
        val contract = componentStore.component.passportContract ?: return

        authLauncher = registerForActivityResult(
            contract,
            ::onAuthResult
        )
    }

    private fun launchAuth(){
        authLauncher?.launch()
    }
}
