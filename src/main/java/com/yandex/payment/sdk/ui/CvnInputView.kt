package com.yandex.payment.sdk.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A view that takes the CVN of a stored card; PrebuiltUiFactory builds the themed one.
 */
internal abstract class CvnInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), CvnInput
