/*
 * Holds one immutable set of feature flags, order-polling numbers, URLs and an optional host list
 * as a single value. As a data class it gets equals, hashCode, copy and componentN over every
 * constructor property.
 */
package ru.yandex.rasp.model

import java.io.Serializable

/**
 * Implements Serializable so an instance can go through Java serialization. That works only if the
 * runtime list held in webViewFriendlyHosts is itself serializable; the property may also be null.
 */
data class  Settings constructor(
    val autoUpdateInterval: Int,
    val hasInfoBanner: Boolean,
    val hasDrivePromo: Boolean,
    val hasMusicPromo: Boolean,
    val hasMovistaSelling: Boolean,
    val hasAeroexpressSelling: Boolean,
    val hasImSelling: Boolean,
    val pollingMaxOrdersCountInRequest: Int,
    val pollingOrdersFirstTimeStep: Int,
    val pollingOrdersExpBackoff: Double,
    val pollingOrdersMaxCallCount: Int,
    val pollingOrdersShowSpinnerTimeInSec: Int,
    val pollingOrdersMaxMinutesOffset: Int,
    val isGooglePayEnabled: Boolean,
    val isFintechSdkEnabled: Boolean,
    val isCameraXEnabled: Boolean,
    val updaterUrl: String,
    val isUpdaterEnabled: Boolean,
    val isLibSslEnabled: Boolean,
    val enableVtb: Boolean,
    val suburbanSafeMode: Boolean,
    val isTrainSearchEnabled: Boolean,
    val webViewFriendlyHosts: List<String>?,
    val isNewSbpTokenAvailable: Boolean,
    val isSbpTokenAvailable: Boolean,
    val isSbpAvailable: Boolean,
    val enableCredistory: Boolean,
    val credistorySearchScreenUrl: String,
    val credistoryTrainScreenUrl: String,
    val isTroikaBannerEnabled: Boolean
) : Serializable
