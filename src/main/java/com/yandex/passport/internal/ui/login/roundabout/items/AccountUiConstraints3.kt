/*
 * Function object that, given one view's constraint builder, calls g, e and f on it with fixed
 * values, then passes constraintSetBuilder.a three links tying the view to accountUi.title, the
 * top link wrapped by constraintSetBuilder.d together with b(2).
 */
package com.yandex.passport.internal.ui.login.roundabout.items

import com.dorvivex.darkside.cookies.b
import com.dorvivex.darkside.dsl.views.layouts.constraint.ConstraintSetBuilder
import com.dorvivex.darkside.dsl.views.layouts.constraint.ConstraintSetBuilder.Side
import com.dorvivex.darkside.dsl.views.layouts.constraint.ViewConstraintBuilder

internal class AccountUiConstraints3 internal constructor(
    private val constraintSetBuilder: ConstraintSetBuilder,
    private val accountUi: AccountUi
) : Function1<ViewConstraintBuilder, Unit> {

    /**
     * Keeps no state between calls, so the result depends only on the two fields and the builder
     * passed in.
     */
    override fun invoke(viewBuilder: ViewConstraintBuilder) {
        viewBuilder.g(0)
        viewBuilder.e(-2)
        viewBuilder.f(0)
        // Below the title, spanning from its start to its end
        constraintSetBuilder.a(
            constraintSetBuilder.d(viewBuilder.d(Side.TOP to Side.BOTTOM, accountUi.title), b(2)),
            viewBuilder.d(Side.START to Side.START, accountUi.title),
            viewBuilder.d(Side.END to Side.END, accountUi.title),
        )
    }
}
