/*
 * Builds overlay controllers that share one decor-view provider, lifecycle owner and engine
 * factory, each with the caller's optional overlay listener.
 */
package flex.feature.flexoverlaycontroller

import androidx.lifecycle.LifecycleOwner
import flex.engine.DocumentEngine
import flex.feature.flexoverlaycontroller.decorviewprovider.DecorViewProvider
import flex.feature.navigation.overlay.FlexOverlayController
import flex.feature.navigation.overlay.FlexOverlayControllerFactory
import flex.feature.navigation.overlay.OverlayListener

class FlexOverlayControllerFactoryImpl(
    private val decorViewProvider: DecorViewProvider,
    private val lifecycleOwner: LifecycleOwner,
    private val engineProvider: () -> DocumentEngine
) : FlexOverlayControllerFactory() {

    /**
     * The engine factory is passed on rather than invoked, so each controller creates its own
     * engine and a new one each time it removes its overlay.
     */
    override fun create(overlayListener: OverlayListener?): FlexOverlayController {
        return FlexOverlayControllerImpl(
            decorViewProvider, lifecycleOwner, overlayListener, engineProvider
        )
    }
}
