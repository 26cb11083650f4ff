/*
 * Holds the camera type and a capture size. A desired width gives a 4:3 size, and without one the
 * size falls back to 1600x1200.
 */
package com.yandex.camera

import android.annotation.TargetApi
import android.util.Size
import com.yandex.alicekit.core.annotations.PublicApi

@TargetApi(21)
@Deprecated("use new Kamera api instead")
@PublicApi
class CameraParams(val cameraType: CameraType, desiredWidth: Int?) {
    val size: Size = if (desiredWidth != null) {
        // Integer division truncates the height: a width of 1001 gives 3003 / 4 = 750.
        Size(desiredWidth, desiredWidth * 3 / 4)
    } else {
        defaultSize
    }

    companion object {

        val defaultSize = Size(1600, 1200)
    }

}
