/*
 * A Toolbar whose own onTouchEvent always returns false, so touches on it go unhandled and reach
 * the views beneath, while its child views still get their touches.
 */
package com.yandex.strannik.internal.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.Toolbar
import com.yandex.strannik.R

/*
 * Toolbar, который не обрабатывает касания, оставляя интерактивным контент под ним.
 */
internal class NotTouchableToolbar @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = R.attr.toolbarStyle
) : Toolbar(context, attributeSet, defStyleAttr) {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean = false
}
