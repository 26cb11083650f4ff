/*
 * Events raised by the web UI and dispatched by SlothUiEventProcessor; the flags in Fail,
 * FailedCurrentAuth and Error select its response.
 */
package com.yandex.passport.sloth.ui

import com.yandex.passport.common.url.CommonUrl

sealed interface SlothUiEvent {
    object Crash : SlothUiEvent
    object ChooseAccount : SlothUiEvent
    data class Fail(val runInNative: Boolean) : SlothUiEvent
    data class FailedCurrentAuth(val showMessage: Boolean) : SlothUiEvent
    data class Error(val code: Int, val url: CommonUrl) : SlothUiEvent
}
