/*
 * Owns the camera controls panel's views and keeps them in step with CameraModeProvider. The
 * capture button comes from the layout or is inflated from a stub with a layout chosen by the
 * intent's appearance. setModeChangeListener refreshes the caption, selects the mode switcher and,
 * only when more than one mode can be switched to, routes panel touches through a fling detector
 * that forwards swipes to the switcher's photo mode view. setControlsEnabled toggles the capture
 * button, camera switch button and mode switcher together.
 */
package com.yandex.imagesearch

import android.annotation.SuppressLint
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.RequiresApi
import androidx.core.view.GestureDetectorCompat
import com.yandex.alicekit.core.utils.Log
import com.yandex.alicekit.core.utils.OnFlingGestureListener
import com.yandex.alicekit.core.views.setContentDescriptionResource
import com.yandex.camera.CameraType
import com.yandex.imagesearch.components.CaptureButton
import com.yandex.imagesearch.components.FlashButton
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider

@ImageSearchActivityScope
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
@SuppressLint("ClickableViewAccessibility")
class ControlsViewHolder @Inject constructor(
        @Named("CameraControls") private val controlsViewGroup: ViewGroup,
        private val intentParameters: Provider<ImageSearchIntentParameters>,
        private val cameraModeProvider: CameraModeProvider,
        private val switchModesViewHolder: SwitchModesViewHolder) {

    val captureButton = findCaptureButton(controlsViewGroup)
    val flashButton = controlsViewGroup.findViewById<FlashButton>(R.id.image_search_flash)
    val galleryButton = controlsViewGroup.findViewById<ImageView>(R.id.image_search_gallery_button)
    val autoShotButton = controlsViewGroup.findViewById<ImageView>(R.id.image_auto_shot_button)

    private val cameraControlSwitchButton = controlsViewGroup.findViewById<ImageView>(R.id.image_search_switch_button)
    private val captureDescription = controlsViewGroup.findViewById<TextView>(R.id.image_search_capture_description)
    private val gestureDetector: GestureDetectorCompat = GestureDetectorCompat(
            controlsViewGroup.context, FlingGestureDetectorListener())

    fun showSwitchButton(onClickListener: View.OnClickListener) {
        // Once the button is visible it keeps its current listener, and later calls change
        // nothing.
        if (cameraControlSwitchButton.visibility == View.VISIBLE) return
        cameraControlSwitchButton.visibility = View.VISIBLE
        cameraControlSwitchButton.setOnClickListener(onClickListener)
    }

    fun setModeChangeListener(onModeChange: (String) -> Unit) {
        updateDescription()
        switchModesViewHolder.selectModesView()
        if (cameraModeProvider.canSwitchModes()) {
            // The detector's result becomes the touch result, so touches it does not consume go on
            // to normal handling.
            controlsView.setOnTouchListener(object: View.OnTouchListener {
                override fun onTouch(view: View, event: MotionEvent) = gestureDetector.onTouchEvent(event)
            })
            switchModesViewHolder.setModeChangeListener(onModeChange)
        } else {
            // Removes a detector set by an earlier call once switching is no longer possible.
            controlsView.setOnTouchListener(null)
        }
    }

    val controlsView: ViewGroup
        get() = controlsViewGroup

    fun setControlsEnabled(enabled: Boolean) {
        // The capture button animates only while enabled.
        captureButton.apply {
            isEnabled = enabled
            if (enabled) {
                startAnimation()
            } else {
                stopAnimation()
            }
        }
        cameraControlSwitchButton.isEnabled = enabled
        switchModesViewHolder.setEnabled(enabled)
    }

    fun updateDescription() {
        captureDescription.text = cameraModeProvider.currentMode.description
        // The accessibility label names the current camera; call this after any mode or camera
        // change so text and label match.
        cameraControlSwitchButton.setContentDescriptionResource(if (cameraModeProvider.currentMode.cameraType == CameraType.REAR) {
            R.string.image_search_accessibility_rear
        } else {
            R.string.image_search_accessibility_front
        })
    }

    /**
     * Runs from the captureButton initializer; an id match means the button is already in the
     * layout, otherwise the stub is inflated.
     */
    private fun findCaptureButton(group: ViewGroup): CaptureButton =
            group.findViewById(R.id.image_search_capture_button)
                    ?: (group.findViewById<ViewStub>(R.id.image_search_capture_button_stub)).run {
                        layoutResource = getCaptureButtonLayout()
                        inflate() as CaptureButton
                    }

    /**
     * A getter with no backing field, so it works when read from the captureButton initializer
     * above its declaration.
     */
    private val appearance get() = intentParameters.get().appearance

    @LayoutRes
    private fun getCaptureButtonLayout() = when (appearance) {
        ImageSearchAppearance.ALICE -> R.layout.capture_button_alice
        ImageSearchAppearance.EXTERNAL -> R.layout.capture_button_external
    }

    private inner class FlingGestureDetectorListener: OnFlingGestureListener() {
        /**
         * A right swipe is forwarded as onFlingLeft and a left swipe as onFlingRight, matching the
         * log tags.
         */
        override fun onSwipeRight() {
            super.onSwipeRight()
            Log.d("ImageSearch", "Fling left")
            switchModesViewHolder.switchPhotoModeView.onFlingLeft()
        }

        override fun onSwipeLeft() {
            super.onSwipeLeft()
            Log.d("ImageSearch", "Fling right")
            switchModesViewHolder.switchPhotoModeView.onFlingRight()
        }
    }
}
