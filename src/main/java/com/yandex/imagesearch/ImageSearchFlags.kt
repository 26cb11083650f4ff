/*
 * Experiment flags for image search with their config keys and defaults, all off or empty unless
 * the experiment config sets them. An empty viewfinderConfig makes CameraModeStorage use built-in
 * modes. autoShotFlag lacks @JvmField, so Java reads it through a getter.
 */
package com.yandex.imagesearch

import com.yandex.alicekit.core.annotations.PublicApi
import com.yandex.alicekit.core.experiments.BooleanFlag
import com.yandex.alicekit.core.experiments.StringFlag
import kotlin.jvm.JvmField

@PublicApi
object ImageSearchFlags {

    @JvmField
    val sendAuthQrFlag = BooleanFlag("sendAuthQrEnabled", false)

    @JvmField
    val authByQrFlag = BooleanFlag("authByQrEnabled", false)

    @JvmField
    val viewfinderConfigFlag = StringFlag("viewfinderConfig", "")

    @JvmField
    val scanCropFlag = BooleanFlag("scanCropEnabled", false)

    val autoShotFlag = BooleanFlag("autoShotEnabled", false)

    @JvmField
    val qrScannerRedesignFlag = BooleanFlag("qrScannerRedesignEnabled", false)

    private val allFlags = listOf(
            sendAuthQrFlag,
            authByQrFlag,
            viewfinderConfigFlag,
            scanCropFlag,
            autoShotFlag,
            qrScannerRedesignFlag
    )
}
