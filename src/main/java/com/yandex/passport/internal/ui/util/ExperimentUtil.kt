/*
 * Shows the checkbox only when the status is NOT_SHOWED and hides it for every other status.
 */
package com.yandex.passport.internal.ui.util

import android.widget.CheckBox
import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.internal.ui.domik.UnsubscribeMailingStatus

@StabilityInferred(parameters = 1)
object ExperimentUtil {
    fun bindMailingStatus(
        checkBox: CheckBox,
        unsubscribeMailingStatus: UnsubscribeMailingStatus
    ) {
        if (unsubscribeMailingStatus == UnsubscribeMailingStatus.NOT_SHOWED) {
            // 0 is View.VISIBLE and 8 below is View.GONE, so the hidden checkbox takes no layout
            // space.
            checkBox.visibility = 0
        } else {
            checkBox.visibility = 8
        }
    }
}
