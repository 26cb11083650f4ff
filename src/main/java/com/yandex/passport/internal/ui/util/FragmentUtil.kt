/*
 * Renders a fragment's attachment, lifecycle and visibility flags as a multi-line string of name =
 * value pairs.
 */
package com.yandex.passport.internal.ui.util

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment

@StabilityInferred(parameters = 1)
object FragmentUtil {

    @JvmStatic
    fun Fragment.dumpFragmentState(): String {
        // trimIndent drops the blank first and last lines and the shared indentation, so each flag
        // starts at column zero and keeps its trailing comma.
        return """
        isAdded = $isAdded,
        isDetached = $isDetached,
        isHidden = $isHidden,
        isInLayout = $isInLayout,
        isRemoving = $isRemoving,
        isResumed = $isResumed,
        isStateSaved = $isStateSaved,
        isVisible = $isVisible,
    """.trimIndent()
    }
}
