/*
 * Lists the signals a sloth session reports to its host, from readiness and phone-number handling
 * to a debug UI and failures.
 */
package com.yandex.passport.internal.sloth

import android.content.Intent
import android.content.IntentSender

internal sealed interface SlothEvent {

    data class Ready(val success: Boolean) : SlothEvent

    data class StorePhoneNumber(val number: String) : SlothEvent

    /**
     * Equality of this data class compares the callback lambda by reference.
     */
    data class ShowPhoneNumber(
        val intentSender: IntentSender,
        val callback: (requestCode: Int, data: Intent) -> Unit
    ) : SlothEvent

    object ShowDebugUi : SlothEvent

    data class Failure(val showMessage: Boolean) : SlothEvent
}
