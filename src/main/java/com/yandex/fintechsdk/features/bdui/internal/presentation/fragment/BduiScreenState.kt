package com.yandex.fintechsdk.features.bdui.internal.presentation.fragment

/**
 * What the BDUI screen shows: a placeholder while its document loads, the document, or the error
 * of a load that failed with nothing shown.
 */
internal sealed class BduiScreenState {

    object Loading : BduiScreenState()

    object Shown : BduiScreenState()

    data class Failed(val error: Throwable) : BduiScreenState()
}
