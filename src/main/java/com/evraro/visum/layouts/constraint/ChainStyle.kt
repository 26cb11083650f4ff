/*
 * The values match ConstraintSet's CHAIN_SPREAD, CHAIN_SPREAD_INSIDE and CHAIN_PACKED constants.
 */
package com.evraro.visum.layouts.constraint

enum class ChainStyle(val value: Int) {
    SPREAD(0), SPREAD_INSIDE(1), PACKED(2)
}
