package com.yandex.passport.internal.ui.bouncer.loading

import kotlinx.coroutines.flow.Flow

/**
 * Взаимодействие Ui с waitConnectFlow
 */
interface WaitConnectUiInteractor {
    /**
     * Star projection: consumers can collect the flow but cannot rely on its element type.
     */
    val waitConnectFlow: Flow<*>
}
