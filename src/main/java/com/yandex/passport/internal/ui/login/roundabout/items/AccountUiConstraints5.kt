/*
 * Function object that calls g and e with 0 each on a view's constraint builder. It then passes
 * constraintSetBuilder.a a single link, the view's top to accountUi.plusBadge's bottom, given with
 * b(16); no start or end link is made.
 */
package com.yandex.passport.internal.ui.login.roundabout.items

import com.dorvivex.darkside.cookies.b
import com.dorvivex.darkside.dsl.views.layouts.constraint.ConstraintSetBuilder
import com.dorvivex.darkside.dsl.views.layouts.constraint.ConstraintSetBuilder.Side
import com.dorvivex.darkside.dsl.views.layouts.constraint.ViewConstraintBuilder

internal class AccountUiConstraints5 internal constructor(
    private val constraintSetBuilder: ConstraintSetBuilder,
    private val accountUi: AccountUi
) : Function1<ViewConstraintBuilder, Unit> {

    override fun invoke(viewBuilder: ViewConstraintBuilder) {
        viewBuilder.g(0)
        viewBuilder.e(0)
        // Below the plus badge
        constraintSetBuilder.a(
            constraintSetBuilder.d(viewBuilder.d(Side.TOP to Side.BOTTOM, accountUi.plusBadge), b(16)),
        )
    }
}
