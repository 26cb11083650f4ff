package com.yandex.fintechsdk.core.architecture.api.fragment

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.yandex.fintechsdk.core.architecture.api.activity.BottomSheetModeProvider
import com.yandex.fintechsdk.core.architecture.api.mvi.observe
import com.yandex.fintechsdk.core.architecture.api.viewmodel.BaseViewModel
import com.yandex.fintechsdk.resources.R

/**
 * Base fragment that renders STATE and handles SIDE_EFFECT emitted by its [BaseViewModel].
 */
@Suppress("UnnecessaryAbstractClass")
abstract class BaseFragment<STATE : Any, SIDE_EFFECT : Any> @JvmOverloads constructor(
    @LayoutRes contentLayoutId: Int = 0
) : Fragment(contentLayoutId), OnApplyWindowInsetsListener {

    /**
     * Returns the color resource ID for the status bar.
     *
     * Feature fragments can override this to provide custom status bar colors based on their design.
     *
     * @return The color resource ID for the status bar. Defaults to finsdk_surface_elevated_0.
     */
    @ColorRes
    protected open fun getSurfaceColorRes(): Int {
        return R.color.finsdk_surface_elevated_0
    }

    protected abstract val viewModel: BaseViewModel<STATE, SIDE_EFFECT>

    @Suppress("NestedBlockDepth")
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is tied to this fragment's lifecycle, so it is removed when the fragment is
        // destroyed. While it is active, back presses go to the view model instead of the default
        // back handling.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            viewModel.onBackPressed()
        }
    }

    /**
     * Pads the root view by the system bar insets and consumes them.
     *
     * @param v The root view of the fragment
     * @param insets Current system window insets (status bar, navigation bar, etc.)
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Apply padding to all sides so content sits between the system bars.
        v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)

        // The insets are consumed so child views don't apply the same padding again.
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Determines whether this fragment is hosted inside a bottom sheet activity.
     *
     * @return `true` if the hosting Activity implements [BottomSheetModeProvider] and
     *   [BottomSheetModeProvider.isBottomSheetMode] returns `true`; `false` otherwise
     */
    protected open fun isBottomSheetHosted(): Boolean =
        (activity as? BottomSheetModeProvider)?.isBottomSheetMode() == true

    /**
     * Sets up insets handling and the status bar unless hosted in a bottom sheet,
     * then starts observing the view model.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // In a bottom sheet, the window's insets listener and status bar are left untouched.
        if (!isBottomSheetHosted()) {
            ViewCompat.setOnApplyWindowInsetsListener(view, this)
            val nightMode = requireContext().resources
                .configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            // Any mode other than night, including undefined, counts as light, which gives dark
            // status bar icons.
            val isLightTheme = nightMode != Configuration.UI_MODE_NIGHT_YES
            setStatusBarAppearance(
                statusBarColor = getSurfaceColorRes(),
                isDarkText = isLightTheme,
            )
        }
        // Render and side effects are delivered only while the view lifecycle is active, not after
        // the view is destroyed.
        viewModel.observe(viewLifecycleOwner, state = this::render, sideEffect = this::sideEffect)
    }

    /**
     * Updates the status bar color and icon appearance.
     */
    protected open fun setStatusBarAppearance(@ColorRes statusBarColor: Int, isDarkText: Boolean) {
        // Resolves the color resource against the current configuration, so night variants apply.
        requireActivity().window.statusBarColor = requireContext().getColor(statusBarColor)

        val windowInsetsController = WindowCompat.getInsetsController(
            requireActivity().window,
            requireActivity().window.decorView,
        )
        // When true, it requests dark icons suited to a light status bar background.
        windowInsetsController?.isAppearanceLightStatusBars = isDarkText
    }

    protected open fun render(state: STATE) = Unit

    protected open fun sideEffect(sideEffect: SIDE_EFFECT) = Unit
}
