package com.yandex.passport.internal.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import com.yandex.passport.R

/**
 * Compound control that combines image icon and text message.
 */
class BigSocialButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val iconResId: Int
    private val text: String?

    private lateinit var imageIcon: ImageView
    private lateinit var textMessage: TextView

    init {
        orientation = HORIZONTAL
        // Inflated first so the child views exist by the time onFinishInflate looks them up.
        inflate(context, R.layout.passport_widget_big_social_button, this)

        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.PassportBigSocialButton, defStyleAttr, 0
        )
        try {
            iconResId = typedArray.getResourceId(
                R.styleable.PassportBigSocialButton_passport_iconSrc, 0
            )
            text = typedArray.getString(
                R.styleable.PassportBigSocialButton_passport_text,
            )
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading an attribute
            // throws.
            typedArray.recycle()
        }
    }

    /**
     * The child views are bound here; setIcon or setText called before this throws because the
     * lateinit fields are still unset.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        imageIcon = findViewById(R.id.image_big_social_button)
        textMessage = findViewById(R.id.text_big_social_button)
        // 0 is getResourceId's default, meaning no icon attribute was given.
        if (iconResId != 0) {
            setIcon(iconResId)
        }
        if (text != null) {
            setText(text)
        }

    }

    fun setIcon(@DrawableRes icon: Int) {
        imageIcon.setImageDrawable(ResourcesCompat.getDrawable(resources, icon, context.theme))
    }

    fun setText(@StringRes textId: Int) {
        val text = resources.getString(textId)
        setText(text)
    }

    fun setText(text: String) {
        textMessage.text = text
        // Keeps the accessibility label identical to the visible text.
        contentDescription = text
    }
}
