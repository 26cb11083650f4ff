package com.yandex.fintechsdk.features.bdui.internal.presentation.action.brightness

/**
 * Holds state of screen brightness.
 */
internal class ScreenBrightnessStateHolder {

    /**
     * Null means nothing is saved. Otherwise it holds the brightness from before the first applied
     * change until clear() is called.
     */
    private var brightness: Float? = null

    /**
     * Use [brightness] to restore the initial screen state.
     */
    fun getBrightness(): Float? = brightness

    /**
     * Reset state of screen brightness.
     */
    fun clear() {
        brightness = null
    }

    /**
     * Set the initial [brightness] only once and ignore future calls.
     */
    fun setInitialBrightness(brightness: Float) {
        if (this.brightness == null) {
            this.brightness = brightness
        }
    }
}
