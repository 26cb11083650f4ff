package com.dorvivex.darkside.dsl.views

import android.content.Context

/**
 * Anything that builds views: holds the [Context] they are created with.
 */
interface ViewBuilder {
    val ctx: Context
}
