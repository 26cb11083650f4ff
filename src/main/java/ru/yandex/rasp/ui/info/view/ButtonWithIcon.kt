/*
 * Compound view that pairs an icon with a title, inflated from its own layout into this
 * ConstraintLayout. Both are set from XML attributes when the view is created.
 */
package ru.yandex.rasp.ui.info.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ru.yandex.rasp.R

class ButtonWithIcon : ConstraintLayout {

    constructor(context: Context) : this(context, null)
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0)
            : super(context, attrs, defStyle) {
        val rootView = inflate(context, R.layout.view_layout_button_with_icon, this)
        applyAttributes(rootView, attrs)
    }

    fun applyAttributes(rootView: View, attrs: AttributeSet?) {
        // Code-created instances have no attrs, so the icon and title keep the layout defaults.
        attrs ?: return
        val atr = context.obtainStyledAttributes(attrs, R.styleable.ButtonWithIcon)

        val icon: ImageView = rootView.findViewById(R.id.icon)
        val title: TextView = rootView.findViewById(R.id.title)

        // Resource id 0 is passed when the icon attribute is unset.
        icon.setImageResource(atr.getResourceId(
                1,
                0))
        title.text = atr.getString(0)

        atr.recycle()
    }

}
