package com.yandex.payment.divkit.divkit_components

/**
 * Closed set of sizes: a singleton for match_parent, and wrap_content with an optional nullable
 * constraint.
 */
sealed class ViewSize(private val type: String) {
    object MatchParent : ViewSize("match_parent")
    data class WrapContent(private val constraint: Int? = null) : ViewSize("wrap_content")
}
