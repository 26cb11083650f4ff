package com.yandex.fintechsdk.flows.payment.kit.internal.activity

internal class BottomSheetCloser(private val helperProvider: () -> BottomSheetSetupHelper?) {

    /**
     * Hides the core bottom sheet if there is one and runs [onHidden] once it is hidden.
     * Otherwise just runs [onHidden].
     */
    fun closeWhenHidden(onHidden: () -> Unit) {
        // Looked up on each call rather than captured, so a helper created later is still found.
        // With no helper, onHidden runs at once.
        val coreBottomSheetHelper = helperProvider()
        if (coreBottomSheetHelper == null) {
            onHidden()
        } else {
            coreBottomSheetHelper.hideCoreSheet(onHidden)
        }
    }
}
