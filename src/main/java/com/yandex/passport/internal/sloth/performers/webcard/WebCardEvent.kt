/*
 * Events that web-card performers publish through WebCardEventSender; the interface is sealed, so
 * collectors can handle them exhaustively.
 */
package com.yandex.passport.internal.sloth.performers.webcard

sealed interface WebCardEvent {

    /**
     * Carries the change-password use case outcome, so a failure arrives as a value rather than a
     * thrown exception.
     */
    data class BeginChangePassword(
        val result: Result<Any?>
    ) : WebCardEvent

    data class ShowError(
        val throwable: Throwable
    ) : WebCardEvent

    data class SetPopupSize(
        val mode: String?,
        val cornerRadius: Float?,
        val horizontalMargins: Float?,
        val verticalMargins: Float?,
        val height: Float?,
        val animate: Boolean
    ) : WebCardEvent
}
