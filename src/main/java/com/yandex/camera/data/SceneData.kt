package com.yandex.camera.data

import android.hardware.camera2.params.MeteringRectangle

/**
 * All flags start false. equals compares meteringRegions by array reference, not by its contents.
 */
internal data class SceneData(
    var flashRequired: Boolean = false,
    var focused: Boolean = false,
    var converged: Boolean = false,
    var meteringRegions: Array<MeteringRectangle>? = null,
)
