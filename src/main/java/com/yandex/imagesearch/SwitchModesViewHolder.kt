/*
 * Shows the photo-mode switcher for whichever camera is active. The switcher layout is inflated
 * from a stub only when a rear or front mode view is first used, which happens in selectModesView.
 * Before that, the listener is only stored and setEnabled does nothing. After inflation, the
 * listener goes to both views, and each selectModesView call hides the other camera's view and
 * then shows or hides the current one.
 */
package com.yandex.imagesearch

import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.annotation.RequiresApi
import com.yandex.imagesearch.components.SwitchPhotoModeView
import javax.inject.Inject
import javax.inject.Named

@ImageSearchActivityScope
@RequiresApi(21)
class SwitchModesViewHolder @Inject constructor(
    @Named("CameraControls")
    private val parent: ViewGroup,
    private val cameraModeProvider: CameraModeProvider,
    private val cameraModeStorage: CameraModeStorage
) {


    /**
     * Assigned by selectModesView right after inflation, so setEnabled, which is guarded by
     * viewInflated, reads it only once it has been set.
     */
    lateinit var switchPhotoModeView: SwitchPhotoModeView

    private var modeChangeListener: ((String)->Unit)? = null
    /**
     * Set inside the inflation lazy, so it stays false until selectModesView first decides the
     * switcher is needed.
     */
    private var viewInflated = false

    private val modesViewGroup: View by lazy {
        viewInflated = true
        parent.findViewById<ViewStub>(R.id.switch_photo_mode_stub)
            .apply { layoutResource = R.layout.switch_photo_mode_view }
            .inflate()
    }

    private val modesViewRear: SwitchPhotoModeView by lazy {
        modesViewGroup.findViewById<SwitchPhotoModeView>(R.id.modes_view_rear).also {
            it.setCameraModes(cameraModeStorage.rearModes)
            // Picks up whatever listener is stored when this lazy first runs; later changes reach
            // it through setModeChangeListener.
            it.setOnModeChange(modeChangeListener)
        }
    }

    private val modesViewFront: SwitchPhotoModeView by lazy {
        modesViewGroup.findViewById<SwitchPhotoModeView>(R.id.modes_view_front).also {
            it.setCameraModes(cameraModeStorage.frontModes)
            it.setOnModeChange(modeChangeListener)
        }
    }

    fun setModeChangeListener(listener: ((String) -> Unit)?) {
        modeChangeListener = listener
        if (viewInflated) {
            modesViewRear.setOnModeChange(listener)
            modesViewFront.setOnModeChange(listener)
        }
    }

    fun setEnabled(isEnabled: Boolean) {
        if (viewInflated && cameraModeProvider.canSwitchModes()) {
            switchPhotoModeView.setModeChangeEnabled { isEnabled }
        }
    }

    fun selectModesView() {
        // The first call inflates only if modes can be switched; once inflated, later calls still
        // run, so the switcher can be hidden again.
        if (viewInflated || cameraModeProvider.canSwitchModes()) {
            if (cameraModeProvider.isRearCamera()) {
                modesViewFront.visibility = View.GONE
                switchPhotoModeView = modesViewRear
            } else {
                modesViewRear.visibility = View.GONE
                switchPhotoModeView = modesViewFront
            }
            if (cameraModeProvider.canSwitchModes()) {
                switchPhotoModeView.setModeSilently(cameraModeProvider.currentMode.name)
                switchPhotoModeView.visibility = View.VISIBLE
            } else {
                switchPhotoModeView.visibility = View.GONE
            }
        }
    }

}
