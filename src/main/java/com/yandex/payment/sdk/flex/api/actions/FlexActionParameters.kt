package com.yandex.payment.sdk.flex.api.actions

/**
 * The transport-card actions a flex document asks for, as the screen's NFC controller takes them;
 * [params] are the action's fields as the document gives them.
 */
sealed class FlexActionParameters(val params: Map<String, Any?>) {

    /**
     * Reads the card's number; the outcome (the number read, or why there is none) goes to [onError].
     */
    class TransportReadCardAction(
        params: Map<String, Any?>,
        val onError: (Map<String, Any?>) -> Unit
    ) : FlexActionParameters(params)

    /**
     * Reads the blocks listed under "blocks" ({block, keyType, key}: the key in hex, of type "A" or "B").
     */
    class TransportReadBlocksAction(params: Map<String, Any?>) : FlexActionParameters(params)

    /**
     * Writes the blocks listed under "blocks" ({block, data, writeKey, writeKeyType, readKey, readKeyType}).
     */
    class TransportWriteBlocksAction(params: Map<String, Any?>) : FlexActionParameters(params)

    class TransportFinishNfcAction(params: Map<String, Any?>) : FlexActionParameters(params)
}
