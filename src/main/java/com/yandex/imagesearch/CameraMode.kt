/*
 * Immutable camera shooting mode whose validated maxImageSide and camera type are bundled into
 * cameraParams, declared after maxImageSide so it reads the validated value. The secondary
 * constructor copies a mode with only the description replaced.
 */
package com.yandex.imagesearch

import com.yandex.alicekit.core.utils.Assert
import com.yandex.camera.CameraParams
import com.yandex.camera.CameraType

class CameraMode(
    val name: String,
    val buttonCaption: String = "",
    val description: String,
    maxImageSide: Int? = null,
    val cameraType: CameraType = CameraType.DEFAULT) {

    constructor(cameraMode: CameraMode, overrideDescription: String):
            this(cameraMode.name, cameraMode.buttonCaption, overrideDescription,
                    cameraMode.maxImageSide, cameraMode.cameraType)

    val maxImageSide = validateMaxImageSide(maxImageSide)
    val cameraParams = CameraParams(cameraType, this.maxImageSide)

    /**
     * Null gives 1024, and 512..3072 is kept, so 2048 stays 2048; anything else, such as 4000,
     * calls Assert.fail and then yields 1024.
     */
    private fun validateMaxImageSide(maxImageSide: Int?) =
            if (maxImageSide == null) 1024 else {
                if (maxImageSide >= 512 &&
                        maxImageSide <= 3072) {
                    maxImageSide
                } else {
                    Assert.fail("maxImageSide is $maxImageSide, but it must be between 512 and 3072")
                    1024
                }
            }

    override fun toString() = "$name $cameraType $maxImageSide"
}
