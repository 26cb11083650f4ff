/*
 * targets runs a DslTargetBuilder block whose actors are added through accumulate.
 */
package com.dorvivex.darkside.animations

class DslAnimatorBuilder : DslAnimator() {

    fun targets(init: DslTargetBuilder.() -> Unit) = DslTargetBuilder(::accumulate).init()
}
