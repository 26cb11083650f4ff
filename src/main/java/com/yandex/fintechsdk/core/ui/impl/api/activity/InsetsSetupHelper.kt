package com.yandex.fintechsdk.core.ui.impl.api.activity

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import com.yandex.fintechsdk.core.utils.api.dpToPxFloat

/**
 * Helper class that manages window insets configuration for bottom sheet scenarios.
 * Encapsulates all window insets logic including:
 * - Setting up root insets listeners
 * - Registering NavHost view and Fragment callbacks
 * - Adjusting insets for top margin display
 */
internal class InsetsSetupHelper(
    private val config: InsetsConfig,
    private val containerView: View,
    private val navHostView: View,
    private val rootView: View,
) {
    // Save the initial padding at creation time
    private val initialPaddingBottom = containerView.paddingBottom

    // Track all views with insets listeners to re-apply insets when needed
    private val attachedViews = mutableSetOf<View>()
    /**
     * Set by the first qualifying onResume. After that handleOnResume does nothing and
     * adjustInsets returns insets unchanged.
     */
    private var insetsDispatched = false

    /**
     * Registers the FragmentLifecycleCallbacks to apply insets to Fragment views
     * when they're created. For other Fragments, it requests insets to be applied;
     * for NavHostFragment in bottom sheet mode, it applies insets to its view.
     *
     * @param fragmentManager The FragmentManager to register callbacks on
     */
    fun registerFragmentCallbacks(fragmentManager: FragmentManager) {
        // Passing true also covers fragments in child FragmentManagers.
        fragmentManager.registerFragmentLifecycleCallbacks(
            InsetsFragmentLifecycleCallbacks(
                isBottomSheet = config.isBottomSheetEnabled,
                applyInsetsToNavHostView = ::registerView,
            ),
            true,
        )
    }

    /**
     * Re-applies insets once to all tracked views that are attached to the window.
     */
    fun handleOnResume() {
        if (!config.isBottomSheetEnabled) return
        if (insetsDispatched) return

        // Set before the activity checks, so a finishing or destroyed activity still uses up the
        // single pass.
        insetsDispatched = true

        // If the context is not an Activity, for example a wrapper, the pass is skipped.
        val activity = rootView.context as? Activity ?: return
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }

        // Re-apply insets to all tracked views
        attachedViews.toList().forEach { view ->
            if (view.isAttachedToWindow) {
                // Dispatch runs after the current frame. Attachment is checked again because the
                // view may detach before the runnable runs.
                view.post {
                    if (!view.isAttachedToWindow) return@post
                    val insets = ViewCompat.getRootWindowInsets(view) ?: return@post
                    ViewCompat.dispatchApplyWindowInsets(view, adjustInsets(view.context, insets))
                }
            }
        }
    }

    /**
     * Explicitly registers insets for the view of the NavHostFragment hosted in [navHostView].
     *
     * @param fragmentManager The FragmentManager to find the NavHostFragment.
     */
    fun registerNavHostView(fragmentManager: FragmentManager) {
        val navHostFragment = fragmentManager.findFragmentById(navHostView.id) as? NavHostFragment
        navHostFragment?.view?.let { registerView(it) }
    }

    /**
     * Sets up an insets listener on the root view that adds bottom padding
     * to the container when the keyboard appears.
     */
    fun setupRootInsetsListener() {
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, insets ->
            applyBottomPadding(insets)
            // Insets are returned unconsumed so child views still receive them.
            insets
        }
    }

    /**
     * Applies bottom padding to the container based on keyboard visibility.
     * When keyboard is visible, adds IME height above the navigation bar to the initial padding.
     * When keyboard is hidden, resets to the initial padding.
     *
     * @param insets Window insets containing IME and system bars information
     */
    private fun applyBottomPadding(insets: WindowInsetsCompat) {
        val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
        val navBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())

        // Example: IME bottom 900px and nav bar 120px give 780, so the padding becomes
        // initialPaddingBottom + 780.
        val extraPadding = computeImeOffset(imeInsets, navBarInsets)

        // Always built from the padding saved at construction, so repeated passes never
        // accumulate.
        containerView.setPadding(
            containerView.paddingLeft,
            containerView.paddingTop,
            containerView.paddingRight,
            initialPaddingBottom + extraPadding,
        )
    }

    private fun registerView(view: View) {
        // The view may arrive from both the fragment callback and registerNavHostView. The set
        // ensures listeners are attached only once.
        if (view in attachedViews) return
        attachedViews.add(view)
        setupInsetsForView(view)
    }

    /**
     * Computes extra bottom padding when keyboard is visible.
     *
     * @return IME height minus navigation bar height, or 0 when IME hidden
     * or has smaller height than navigation bar.
     */
    private fun computeImeOffset(imeInsets: Insets, navBarInsets: Insets): Int =
        if (imeInsets.bottom > navBarInsets.bottom) {
            // The nav bar inset is already reserved below, so only the part of the keyboard above
            // it is added.
            imeInsets.bottom - navBarInsets.bottom
        } else {
            0
        }

    private fun applyInsets(view: View) {
        if (!view.isAttachedToWindow) return

        try {
            val insets = ViewCompat.getRootWindowInsets(view)
            if (insets != null) {
                ViewCompat.dispatchApplyWindowInsets(view, adjustInsets(view.context, insets))
            } else {
                // With no root insets yet, a new pass is requested; the listener set in
                // setupInsetsForView adjusts it.
                ViewCompat.requestApplyInsets(view)
            }
        } catch (_: IllegalStateException) {
            // Insets could not be dispatched, ignored
        }
    }

    private fun setupInsetsForView(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            adjustInsets(view.context, insets)
        }
        // The listener is installed before applyInsetsWhenReady, so any dispatch it triggers
        // already goes through adjustInsets.
        setupDetachCleanup(view)
        applyInsetsWhenReady(view)
    }

    private fun setupDetachCleanup(view: View) {
        // An unattached view is dropped from tracking, so handleOnResume skips it. It still gets
        // insets once attached.
        if (!view.isAttachedToWindow) {
            // Already detached, remove immediately
            attachedViews.remove(view)
            return
        }

        // Watch for detachment to remove from tracking
        view.addOnAttachStateChangeListener(
            object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) = Unit

                override fun onViewDetachedFromWindow(v: View) {
                    // One-shot: the listener removes itself on the first detach.
                    view.removeOnAttachStateChangeListener(this)
                    attachedViews.remove(view)
                }
            },
        )
    }

    private fun applyInsetsWhenReady(view: View) {
        when {
            view.isAttachedToWindow -> view.post { applyInsets(view) }
            view.isAttachedToWindow -> view.post { applyInsets(view) }
            else -> {
                view.addOnAttachStateChangeListener(
                    object : View.OnAttachStateChangeListener {
                        // One-shot: the listener removes itself, so insets are applied only on the
                        // first attach.
                        override fun onViewAttachedToWindow(v: View) {
                            view.removeOnAttachStateChangeListener(this)
                            view.post { applyInsets(view) }
                        }

                        override fun onViewDetachedFromWindow(v: View) = Unit
                    },
                )
            }
        }
    }

    private fun adjustInsets(context: Context, insets: WindowInsetsCompat): WindowInsetsCompat {
        // In DISABLED or FULLSCREEN mode, or once the resume pass is marked dispatched, the insets
        // pass through as received.
        if (!shouldApplyInsets()) return insets

        // Example: 16dp at density 2.75 gives 44px. toInt truncates any fraction.
        val definedTopMarginPx = config.bottomSheetTopMarginDp.dpToPxFloat(context).toInt()

        // Only the top edge is replaced. Left, right and bottom keep the system values, and other
        // inset types are copied by the Builder.
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val systemGestures = insets.getInsets(WindowInsetsCompat.Type.systemGestures())

        return WindowInsetsCompat
            .Builder(insets)
            .setInsets(
                WindowInsetsCompat.Type.systemBars(),
                Insets.of(
                    systemBars.left,
                    definedTopMarginPx,
                    systemBars.right,
                    systemBars.bottom,
                ),
            ).setInsets(
                WindowInsetsCompat.Type.systemGestures(),
                Insets.of(
                    systemGestures.left,
                    definedTopMarginPx,
                    systemGestures.right,
                    systemGestures.bottom,
                ),
            ).build()
    }

    /**
     * Determines whether insets should be adjusted for the current configuration.
     *
     * @return `true` if insets need to be adjusted (bottom sheet enabled),
     *         `false` otherwise (fullscreen mode or already dispatched)
     */
    private fun shouldApplyInsets(): Boolean {
        if (!config.isBottomSheetEnabled) return false
        if (config.isFullscreen) return false
        return !insetsDispatched
    }
}
