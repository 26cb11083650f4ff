package com.yandex.camera.util

import android.os.Build
import android.util.Size
import androidx.annotation.RequiresApi
import java.util.Locale

/**
 * Workarounds for certain devices
 */
internal object DeviceWorkaroundManager {

    /**
     * Locale.US keeps lowercasing independent of the device locale, so matches against the
     * lowercase names in the lists do not depend on it.
     */
    private val deviceModel: String = Build.MODEL.lowercase(Locale.US)
    private val deviceManufacturer: String = Build.MANUFACTURER.lowercase(Locale.US)

    fun hasWorkaroundModel() = deviceModel in WORKAROUND_MODELS
    /**
     * Substring matches, so any manufacturer string containing either word qualifies.
     */
    fun isSamsungOrOnePlus() = deviceManufacturer.contains("samsung") || deviceManufacturer.contains("oneplus")
    val isHuawei get() = deviceManufacturer.contains("huawei")

    /**
     * The listed models fire the flash unreliably during precapture, so the torch stands in for it.
     */
    val needsTorchForFlash get() = hasWorkaroundModel()

    /**
     * Looked up on every access; null for models without an override.
     */
    @get:RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    val sizeOverride: Size? get() = SIZE_OVERRIDES[deviceModel]

    /**
     * Device models on which the flash is treated as unavailable.
     */
    private val WORKAROUND_MODELS = setOf(
            "sm-g920f", // Samsung Galaxy S6
            "sm-g925f" // Samsung Galaxy S6 Edge
            )

    /**
     * Preview sizes forced for specific device models.
     */
    @field:RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private val SIZE_OVERRIDES = mapOf(
            "sm-n9005" to Size(1440, 1080) // Samsung Galaxy Note III
    )
}
