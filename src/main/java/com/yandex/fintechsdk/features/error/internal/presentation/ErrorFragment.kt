/*
 * Shows the default error layout and forwards its two button taps to ErrorViewModel. An
 * ErrorComponentStore is built from the feature dependencies found via
 * findFeatureDependenciesResolver, and that store's component produces the view model, so the
 * first read of the view model also creates the store. When the component's layout options report
 * full-screen, a window insets listener sets the root view's bottom padding.
 */
package com.yandex.fintechsdk.features.error.internal.presentation

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import com.yandex.fintechsdk.core.architecture.api.component.findFeatureDependenciesResolver
import com.yandex.fintechsdk.core.architecture.api.fragment.BaseFragment
import com.yandex.fintechsdk.core.architecture.api.fragment.viewBinding
import com.yandex.fintechsdk.core.architecture.api.viewmodel.ViewModelProviderFactory
import com.yandex.fintechsdk.core.ui.impl.R
import com.yandex.fintechsdk.core.ui.impl.databinding.FinsdkErrorViewDefaultBinding
import com.yandex.fintechsdk.features.error.api.dependencies.ErrorDependencies
import com.yandex.fintechsdk.features.error.internal.di.ErrorComponentStore

internal class ErrorFragment : BaseFragment<Unit, Unit>(R.layout.finsdk_error_view_default) {

    private val binding by viewBinding(FinsdkErrorViewDefaultBinding::bind)

    /**
     * Held through viewModels, so the component outlives view recreation; the cast to
     * ErrorDependencies throws ClassCastException if the resolver returns another type.
     */
    private val componentStore: ErrorComponentStore by viewModels {
        val dependencies = findFeatureDependenciesResolver().featureDependencies
        ViewModelProviderFactory { ErrorComponentStore(dependencies as ErrorDependencies) }
    }

    /**
     * The factory runs only on first access and reads componentStore then, so the view model and
     * the layout options come from the same component.
     */
    override val viewModel: ErrorViewModel by viewModels {
        ViewModelProviderFactory {
            componentStore.component.getViewModel()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        // Bottom insets are applied here only when the host does not handle them.
        if (componentStore.component.getLayoutOptions().isFullScreen) {
            setupWindowInsets()
        }
    }

    private fun setupListeners() {
        setSecondaryButtonListener()
        setPrimaryButtonListener()
    }

    private fun setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::applyWindowInsets)
    }

    private fun setPrimaryButtonListener() {
        binding.tryAgainButton.setOnClickListener {
            onPrimaryButtonClick(it)
        }
    }

    private fun setSecondaryButtonListener() {
        binding.closeButton.setOnClickListener {
            onSecondaryButtonClick(it)
        }
    }

    private fun onPrimaryButtonClick(view: View) {
        viewModel.onRetry()
    }

    private fun onSecondaryButtonClick(view: View) {
        viewModel.onContactSupport()
    }

    companion object {
        // Keeps a 12dp bottom padding above the system bars.
        private fun applyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
            val systemBarsInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // For example, at density 2.75 the margin is 12 * 2.75 = 33 px, so a 48 px bottom
            // system bar inset gives 81 px of padding; toInt truncates any fractional pixel.
            val dpPx = 12 * view.context.resources.displayMetrics.density
            view.setPadding(
                view.paddingLeft,
                view.paddingTop,
                view.paddingRight,
                systemBarsInsets.bottom + (dpPx).toInt(),
            )
            // The insets are returned unchanged, so they are passed on rather than consumed here.
            return windowInsets
        }
    }
}
