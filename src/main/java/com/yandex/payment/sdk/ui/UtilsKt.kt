/*
 * Gathers UI helpers for casting the payment API to its internal form, mapping card input modes to
 * scenarios, toggling the soft keyboard, reading theme attributes and reporting visibility
 * changes. The theme readers build on resolveTypedValue and differ only in how they handle a
 * missing attribute. Visibility tracking keeps its state in the view's tag.
 */
package com.yandex.payment.sdk.ui

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.impl.InternalPaymentApi
import com.yandex.xplat.payment.sdk.Scenario
import kotlin.Pair

/**
 * Any other PaymentApi implementation fails fast with a RuntimeException instead of a later cast
 * error.
 */
internal fun PaymentApi.asInternalPaymentApi(): InternalPaymentApi = (this as? InternalPaymentApi)
    ?: throw RuntimeException("Incorrect PaymentApi provided")

internal fun CardInputMode.toScenario() = when (this) {
    CardInputMode.BindOnly -> Scenario.CARD_BIND
    CardInputMode.PayAndBind -> Scenario.NEW_CARD_PAY
}

fun hideKeyboard(view: View) {
    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun showKeyboard(view: View) {
    view.requestFocus()
    // Posting runs the request on a later pass of the view's message queue, after focus has been
    // requested.
    view.post { showKeyboardNow(view) }
}

private fun showKeyboardNow(view: View) {
    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

internal fun Resources.Theme.resolveTypedValue(attr: Int): TypedValue? {
    val value = TypedValue()
    // Passing resolveRefs as true follows references, so data holds the final value. A null result
    // means the theme lacks the attribute.
    return if (resolveAttribute(attr, value, true)) value else null
}

internal fun Resources.Theme.resolveBoolean(attr: Int, defaultValue: Boolean = false) =
    resolveTypedValue(attr)?.let { it.data != 0 } ?: defaultValue

internal fun Resources.Theme.requireColor(attr: Int): Int = resolveTypedValue(attr)?.data
    ?: throw RuntimeException("Theme does not contains all required colors")

internal fun Resources.Theme.resolveResourceId(attr: Int, defaultValue: Int = 0): Int =
    resolveTypedValue(attr)?.resourceId ?: defaultValue

internal fun View.observeVisibility(action: (View) -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener {
        notifyVisibilityChanged(action)
    }
}

// Invokes the action only when the view's or its parent's visibility differs from the last seen pair kept in the tag
private fun View.notifyVisibilityChanged(action: (View) -> Unit) {
    val visibility = visibility
    val parent = parent as ViewGroup
    val parentVisibility = parent.visibility
    val oldVisibilities = this.tag as? Pair<Int?, Int?> ?: (null to null)
    val (oldVisibility, oldParentVisibility) = oldVisibilities
    // A null old parent value means no pair was stored yet, so the action always fires on the
    // first layout pass.
    if (oldVisibility != visibility || oldParentVisibility == null || parentVisibility != oldParentVisibility) {
        this.tag = visibility to parentVisibility
        action(this)
    }
}
