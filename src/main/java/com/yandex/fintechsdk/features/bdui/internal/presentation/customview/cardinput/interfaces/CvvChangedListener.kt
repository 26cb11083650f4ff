/*
 * Callback that the CVV watcher calls with the field's text after each edit.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.customview.cardinput.interfaces

internal fun interface CvvChangedListener {

    fun onCvvChanged(value: String)
}
