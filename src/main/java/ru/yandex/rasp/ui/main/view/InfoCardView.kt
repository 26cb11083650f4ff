/*
 * Shows a card with a title, a description and an optional action button, all taken from string
 * resources. setData resolves the resources and passes plain strings to bindContent, which fills
 * the inflated binding. The button appears only when there is both a non-blank label and a click
 * handler.
 */
package ru.yandex.rasp.ui.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import ru.yandex.rasp.databinding.ViewInfoCardBinding

/**
 * Рисуем информационные карточки
 */
class InfoCardView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    // Inflated with this view as parent and attached at once, so the card's children live directly
    // under this FrameLayout.
    private val binding = ViewInfoCardBinding.inflate(LayoutInflater.from(context), this, true)

    private fun bindContent(
        title: String,
        description: String,
        actionText: String?,
        onActionClick: (() -> Unit)?
    ) {
        // True only when the label has visible text and a handler exists; a blank label hides the
        // button even when a handler is given.
        val visibility = actionText?.isNotBlank() == true && onActionClick != null
        binding.infoCardTitle.text = title
        binding.infoCardDescription.text = description
        binding.actionButton.isVisible = visibility
        if (visibility) {
            binding.actionButton.apply {
                text = actionText
                setOnClickListener {
                    onActionClick?.invoke()
                }
            }
        } else {
            // Clears any handler left from an earlier bind, so a hidden button cannot run an old
            // callback.
            binding.actionButton.setOnClickListener(null)
        }
    }

    fun setData(
        @StringRes titleRes: Int,
        @StringRes descriptionRes: Int,
        @StringRes actionTextRes: Int? = null,
        onActionClick: (() -> Unit)? = null
    ) {
        val title = context.getString(titleRes)
        val description = context.getString(descriptionRes)
        // The label is resolved only when a handler is given. For example, actionTextRes set with
        // onActionClick null gives actionText null and a hidden button.
        val actionText = if (onActionClick == null) null else actionTextRes?.let {
            context.getString(it)
        }
        bindContent(
            title, description, actionText, if (actionText == null) null else onActionClick
        )
    }
}
