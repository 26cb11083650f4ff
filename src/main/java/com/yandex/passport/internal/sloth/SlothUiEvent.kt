/*
 * Events the UI reports to the session; SlothUiEventProcessor turns each into a result or event.
 */
package com.yandex.passport.internal.sloth

internal sealed interface SlothUiEvent {
    object Crash : SlothUiEvent

    data class FailedCurrentAuth(val showMessage: Boolean) : SlothUiEvent

    data class Fail(val runInNative: Boolean) : SlothUiEvent
}
