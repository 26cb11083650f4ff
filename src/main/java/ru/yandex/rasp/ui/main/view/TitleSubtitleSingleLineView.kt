/*
 * Shows a title and a subtitle, each on its own line, in two TextViews inflated from the layout.
 * Each setter writes straight to its view, and null shows empty text.
 */
package ru.yandex.rasp.ui.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import ru.yandex.rasp.R

class TitleSubtitleSingleLineView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Lazy lookups are valid because the init block inflates the layout before any setter runs.
     */
    private val titleView by lazy { findViewById<TextView>(R.id.titleView) }

    private val subtitleView by lazy { findViewById<TextView>(R.id.subtitleView) }

    init {
        View.inflate(context, R.layout.view_title_subtitle_single_line, this)
    }

    fun setTitle(title: String?) {
        titleView.text = title
    }

    fun setSubtitle(subtitle: String?) {
        subtitleView.text = subtitle
    }

}
