/*
 * A FrameLayout subclass with no behaviour of its own, which can be built from code or XML through
 * the generated constructors.
 */
package com.yandex.payment.divkit.bind.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

internal class DKCardContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
}
