package com.dorvivex.darkside.dsl.views.layouts.constraint

/**
 * The values of ConstraintSet's CHAIN_SPREAD, CHAIN_SPREAD_INSIDE and CHAIN_PACKED.
 */
enum class ChainStyle(val value: Int) {
    SPREAD(0), SPREAD_INSIDE(1), PACKED(2)
}
