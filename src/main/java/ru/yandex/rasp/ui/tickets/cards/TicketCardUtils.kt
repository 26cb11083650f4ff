/*
 * Pushes a bottom view down so it sits at the bottom of a scroll container when the content is
 * shorter than the container.
 */
package ru.yandex.rasp.ui.tickets.cards

import android.view.View
import android.view.ViewGroup

object TicketCardUtils {

    fun alignBottomView(scrollContainer: View?, fullContainer: View?, bottomView: View?) {
        fun adjustTopMargin(scrollContainer: View) {
            fullContainer ?: return

            val scrollHeight = scrollContainer.measuredHeight
            val fullHeight = fullContainer.measuredHeight

            val diff = scrollHeight - fullHeight
            // With scroll height 1200 and content height 1000, the top margin grows by 200. Taller
            // or equal content leaves it unchanged, and the cast requires margin layout params.
            if (diff > 0 && bottomView != null) {
                val params = bottomView.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin += diff
                bottomView.layoutParams = params
            }
        }

        // Posting defers the measurement until after layout; a null container does nothing.
        scrollContainer?.post {
            adjustTopMargin(scrollContainer)
        }
    }
}
