/*
 * Groups an error layout's root ViewGroup with its close button and one further view.
 */
package com.yandex.fintechsdk.core.bdui.api.error

import android.view.View
import android.view.ViewGroup

interface FlexErrorViewBinding {
    val root: ViewGroup
    val closeButton: View
    val view: View
}
