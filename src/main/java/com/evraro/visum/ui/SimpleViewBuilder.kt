package com.evraro.visum.ui

import android.content.Context

/**
 * Simple implementation of [ViewBuilder].
 * Holds only the given [Context].
 */
class SimpleViewBuilder(private val context: Context) : ViewBuilder {

    /**
     * Returns the same Context on every read; holds nothing else.
     */
    override val ctx: Context
        get() = context
}
