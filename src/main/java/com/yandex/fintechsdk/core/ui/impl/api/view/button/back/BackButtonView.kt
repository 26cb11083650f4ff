/*
 * A FrameLayout wrapping a single ImageView that shows a left arrow in a 40 dp square with 8 dp
 * padding and a press animator. The clickable, focusable and click-listener setters are passed
 * through to the inner image, so the frame and the image stay in the same state.
 */
package com.yandex.fintechsdk.core.ui.impl.api.view.button.back

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import com.yandex.fintechsdk.core.ui.impl.api.extensions.dpToPx
import com.yandex.fintechsdk.resources.R

internal class BackButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val imageView = ImageView(context)

    init {
        @Suppress("MagicNumber")
        val size = 40.dpToPx()
        @Suppress("MagicNumber")
        val padding = 8.dpToPx()
        imageView.layoutParams = LayoutParams(size, size)
        imageView.setPadding(padding, padding, padding, padding)
        imageView.stateListAnimator = AnimatorInflater.loadStateListAnimator(
            context,
            R.animator.finsdk_button_resize
        )
        imageView.isClickable = true
        imageView.isFocusable = true
        imageView.setBackgroundColor(context.getColor(android.R.color.transparent))
        imageView.setImageResource(R.drawable.finsdk_ic_arrow_left)
        imageView.contentDescription = context.getString(R.string.finsdk_back)
        addView(imageView)
    }

    /**
     * Without this override the image would stay clickable from init even after the frame is
     * disabled.
     */
    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)
        imageView.isClickable = clickable
    }

    override fun setFocusable(focusable: Boolean) {
        super.setFocusable(focusable)
        imageView.isFocusable = focusable
    }

    /**
     * The listener is set on both views because the clickable image takes touches inside its own
     * bounds, and the frame only gets taps outside it.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        imageView.setOnClickListener(l)
    }
}
