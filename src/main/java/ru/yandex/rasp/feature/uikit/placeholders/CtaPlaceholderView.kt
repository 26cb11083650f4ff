/*
 * Placeholder layout that inflates its own content into itself and lets callers attach a click
 * handler to its button.
 */
package ru.yandex.rasp.feature.uikit.placeholders

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import ru.yandex.rasp.R

class CtaPlaceholderView(context: Context, attrs: AttributeSet) :
  ConstraintLayout(context, attrs) {

  init {
    View.inflate(context, R.layout.view_placeholder_cta, this)
  }

  /**
   * Finds the button on each call; the inflated layout must contain R.id.button, or this call
   * throws.
   */
  fun setButtonClickListener(listener: OnClickListener) {
    findViewById<Button>(R.id.button)
      .setOnClickListener(listener)
  }
}
