/*
 * Tracks the camera mode the screen uses and how it may change. The start mode comes from intent
 * parameters, falling back to the storage's rear mode. switchToMode and updateForCameraType
 * replace currentMode, while rearMode and frontMode remember the last mode per camera so flipping
 * back restores it. The intent's caption description overrides stored descriptions, except for
 * modes picked through switchToMode.
 */
package com.yandex.imagesearch

import android.content.Context
import com.yandex.alicekit.core.utils.Assert
import com.yandex.camera.CameraType
import javax.inject.Inject

@ImageSearchActivityScope
open class CameraModeProvider @Inject constructor(
        private val context: Context,
        private val intentParameters: ImageSearchIntentParameters,
        private val cameraModeStorage: CameraModeStorage) {

    /**
     * Switching stays off whenever the intent requests the forced mode, even if switching was
     * enabled.
     */
    private val switchingEnabled = intentParameters.isSwitchModesEnabled && intentParameters.cameraMode != "forced"
    private val defaultMode = applyOverride(cameraModeStorage.rearCameraMode, intentParameters.captionDescription)
    /**
     * Must follow defaultMode, since resolveForcedMode can return it and initializers run in
     * declaration order.
     */
    open var currentMode: CameraMode = resolveForcedMode(intentParameters.cameraMode, intentParameters.maxImageSide)
        protected set

    private var rearMode: CameraMode? = null
    private var frontMode: CameraMode? = null

    open val availableModes: ArrayList<CameraMode>
        get() = if (isRearCamera()) cameraModeStorage.rearModes else cameraModeStorage.frontModes

    init {
        rearMode = currentMode.takeIf { isRearCamera() }
        frontMode = currentMode.takeIf { !isRearCamera() }
    }

    private fun applyOverride(mode: CameraMode, overrideDescription: String?): CameraMode =
            overrideDescription?.let { CameraMode(mode, overrideDescription) } ?: mode

    /**
     * An explicit maxImageSide wins and builds an ad hoc "forced" mode; otherwise a null name
     * gives the default, a bare "forced" is rejected, and other names are looked up, falling back
     * to the default.
     */
    private fun resolveForcedMode(modeName: String?, maxImageSide: Int?): CameraMode = when {
        maxImageSide != null -> CameraMode(
                name = "forced",
                description = intentParameters.captionDescription ?: context.getString(R.string.mode_photo_description),
                maxImageSide = maxImageSide)
        modeName == null -> defaultMode
        modeName == "forced" -> throw IllegalArgumentException("requested Forced mode, but no maxImageSide specified")
        else -> findMode(modeName, intentParameters.captionDescription)
    }

    private fun findMode(name: String, overrideDescription: String?): CameraMode =
            cameraModeStorage.findMode(name)?.let { applyOverride(it, overrideDescription) } ?: run {
                Assert.fail("requested mode $name but no such mode in config")
                defaultMode
            }

    open fun canSwitchModes() = switchingEnabled && availableModes.size > 1

    open fun switchToMode(name: String): Boolean {
        Assert.assertTrue(switchingEnabled)
        val mode = findMode(name, null)
        // Reports only a resolution change: photo at 1024 to document at 2048 returns true, two
        // modes at 1024 return false.
        val changed = mode.maxImageSide != currentMode.maxImageSide
        currentMode = mode
        return changed
    }

    open fun isRearCamera() = currentMode.cameraType == CameraType.REAR

    // Keeps the mode used on the current camera and restores the last one used on the other camera
    open fun updateForCameraType() {
        // A camera type other than REAR or FRONT matches no branch and leaves all state unchanged.
        when (currentMode.cameraType) {
            CameraType.REAR -> {
                rearMode = currentMode
                currentMode = frontMode ?: applyOverride(cameraModeStorage.frontCameraMode, intentParameters.captionDescription)
            }
            CameraType.FRONT -> {
                frontMode = currentMode
                currentMode = rearMode ?: applyOverride(cameraModeStorage.rearCameraMode, intentParameters.captionDescription)
            }
        }
    }
}
