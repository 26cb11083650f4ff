package com.yandex.passport.internal.report

object Pay : Event(eventValue = "pay", parent = null) {
    /**
     * Every Pay value starts with processing_, e.g. Start is processing_started.
     */
    object Start : Event(parent = Pay, eventValue = "processing_started")
    object OpenCard : Event(parent = Pay, eventValue = "processing_open_popup")
    /**
     * Name and value differ: the value is processing_close_popup.
     */
    object FinishWithExternalRedirect : Event(parent = Pay, eventValue = "processing_close_popup")
    object SuccessParse : Event(parent = Pay, eventValue = "processing_parse_url_success")
    object FailedParse : Event(parent = Pay, eventValue = "processing_parse_url_error")
    object GetAccountSuccess : Event(parent = Pay, eventValue = "processing_get_account_success")
    object GetAccountFailed : Event(parent = Pay, eventValue = "processing_get_account_failure")
}
