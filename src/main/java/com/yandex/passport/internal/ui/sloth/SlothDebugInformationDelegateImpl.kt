/*
 * Shows debug information over the given activity by passing it to a DebugUiUtil built from the
 * injected DebugInfoUtil.
 */
package com.yandex.passport.internal.ui.sloth

import android.app.Activity
import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.internal.util.DebugInfoUtil
import com.yandex.passport.internal.util.DebugUiUtil
import com.yandex.passport.sloth.ui.dependencies.SlothDebugInformationDelegate

@StabilityInferred(parameters = 0)
internal class SlothDebugInformationDelegateImpl(
    private val debugInfoUtil: DebugInfoUtil
) : SlothDebugInformationDelegate {

    override fun showDebugInformation(activity: Activity) {
        // A new DebugUiUtil is built on every call, and nothing is kept between calls.
        DebugUiUtil(debugInfoUtil).showDebugInfo(activity)
    }
}
