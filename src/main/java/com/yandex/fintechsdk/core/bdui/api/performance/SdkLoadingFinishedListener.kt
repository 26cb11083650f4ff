package com.yandex.fintechsdk.core.bdui.api.performance

/**
 * Interface for handling SDK loading finished events.
 */
interface SdkLoadingFinishedListener {
    /**
     * Event triggered when SDK loading has finished.
     */
    fun onLoadingFinished()
}
