package flex.feature.flexoverlaycontroller

import android.transition.Fade
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import flex.core.model.Document
import flex.engine.DocumentEngine
import flex.feature.flexoverlaycontroller.decorviewprovider.DecorViewLifecycle
import flex.feature.flexoverlaycontroller.decorviewprovider.DecorViewProvider
import flex.feature.navigation.overlay.FlexOverlayController
import flex.feature.navigation.overlay.OverlayListener
import flex.utils.android.getNavigationBarHeight
import flex.utils.android.getStatusBarHeight
import flex.utils.android.hide

class FlexOverlayControllerImpl(
    private val decorViewProvider: DecorViewProvider,
    private val lifecycleOwner: LifecycleOwner,
    private val overlayListener: OverlayListener?,
    private val engineFactory: () -> DocumentEngine
) : FlexOverlayController {

    /**
     * Kept in a field so that removeListener receives the same function instance that addListener
     * was given.
     */
    private val lifecycleListener = ::onDecorViewLifecycle
    private var overlayContainer: ViewGroup? = null
    private var documentEngine = engineFactory.invoke()

    override fun hideOverlay(withAnimation: Boolean) {
        overlayListener?.onHide()
        decorViewProvider.getDecorView()?.let { root ->
            removeOverlay(root, withAnimation)
        }
    }

    override fun showOverlay(document: Document?) {
        overlayListener?.onShow()
        decorViewProvider.getDecorView()?.let { root ->
            val overlay = ensureOverlayView(root)
            documentEngine.attach(overlay, lifecycleOwner)
        }
        document?.let {
            documentEngine.openDocument(it, null)
        }
    }

    /**
     * Creates the container only once and reuses it until removeOverlay clears it, and adds the
     * decor-view listener with it. Margins keep it between the status bar and the navigation bar.
     * Index -1 appends it above existing children, and -1 for the size params means MATCH_PARENT.
     */
    private fun ensureOverlayView(root: ViewGroup): ViewGroup {
        if (overlayContainer == null) {
            decorViewProvider.addListener(lifecycleListener)
            overlayContainer = FrameLayout(root.context).also {
                it.id = View.generateViewId()
                root.addView(it, -1, ViewGroup.MarginLayoutParams(-1, -1).also { params ->
                    params.topMargin = root.context.getStatusBarHeight()
                    params.bottomMargin = root.context.getNavigationBarHeight()
                })
            }
        }
        return requireNotNull(overlayContainer)
    }

    private fun removeOverlay(root: ViewGroup, withAnimation: Boolean) {
        // The delayed transition starts before the hide and the removal, so both changes fade out
        // over 150 ms.
        if (withAnimation) {
            root.beginFadeTransition().also {
                overlayContainer?.hide()
            }
        }
        // The view is removed first, then the engine is detached, released and replaced by a new
        // one. Clearing overlayContainer lets the next showOverlay build a fresh container and add
        // the listener again.
        root.removeView(overlayContainer)
        resetEngine()
        decorViewProvider.removeListener(lifecycleListener)
        overlayContainer = null
    }

    private fun resetEngine() {
        documentEngine.detach()
        documentEngine.release()
        documentEngine = engineFactory.invoke()
    }

    private fun ViewGroup.beginFadeTransition() {
        TransitionManager.beginDelayedTransition(
            this, Fade().setDuration(150)
        )
    }

    private fun onDecorViewLifecycle(lifecycle: DecorViewLifecycle) {
        when (lifecycle) {
            DecorViewLifecycle.ATTACH -> {
            }

            // When the decor view goes away, the overlay closes without animation because its root
            // is being destroyed.
            DecorViewLifecycle.DETACH -> hideOverlay(false)
        }
    }

    companion object
}
