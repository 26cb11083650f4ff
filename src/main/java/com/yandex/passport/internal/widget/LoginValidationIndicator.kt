package com.yandex.passport.internal.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar

/**
 * Sits at the end of a login field and tells how the check of the typed login stands: a spinner
 * while it runs, a mark when the login may be taken, a cross when it may not, nothing before.
 */
class LoginValidationIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val progress = ProgressBar(context).apply { isIndeterminate = true }
    private val image = ImageView(context)

    init {
        addView(progress, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        showIndeterminate()
    }

    fun showProgress() {
        progress.visibility = View.VISIBLE
        image.visibility = View.GONE
    }

    fun showValid() {
        showImage(android.R.drawable.checkbox_on_background)
    }

    fun showInvalid() {
        showImage(android.R.drawable.ic_delete)
    }

    fun showIndeterminate() {
        progress.visibility = View.GONE
        image.visibility = View.GONE
    }

    private fun showImage(drawableRes: Int) {
        progress.visibility = View.GONE
        image.setImageResource(drawableRes)
        image.visibility = View.VISIBLE
    }
}
