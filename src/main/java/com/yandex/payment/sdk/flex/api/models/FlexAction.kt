package com.yandex.payment.sdk.flex.api.models

/**
 * The actions a flex document may ask the native side to run, by the name the document gives.
 */
enum class FlexAction(val actionName: String) {
    FT_REQUEST_ACTION("ft_request"),
    OPEN_WEB("open_web"),
    SHOW_NATIVE_SCREEN("show_native_screen"),
    SEND_EXTERNAL_EVENT("send_external_event"),
    SEND_ANALYTICS_EVENT("send_analytics_event"),
    DELAY("delay"),
    TRANSPORT_READ_CARD("transport_read_card"),
    TRANSPORT_FINISH_NFC("transport_finish_nfc"),
    TRANSPORT_READ_BLOCKS("transport_read_blocks"),
    TRANSPORT_WRITE_BLOCKS("transport_write_blocks"),
    FINISH_FLOW("finish_flow");

    companion object {
        fun fromName(name: String): FlexAction? = entries.firstOrNull { it.actionName == name }
    }
}
