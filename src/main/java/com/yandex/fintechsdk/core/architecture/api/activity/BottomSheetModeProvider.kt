package com.yandex.fintechsdk.core.architecture.api.activity

/**
 * Contract for Activities that can work in bottom sheet mode.
 * Fragments can query it to adjust behavior (e.g. skip status bar config)
 * when hosted inside a bottom sheet activity.
 */
interface BottomSheetModeProvider {

    /** Returns true if the hosting Activity is running in bottom sheet presentation mode. */
    fun isBottomSheetMode(): Boolean
}
