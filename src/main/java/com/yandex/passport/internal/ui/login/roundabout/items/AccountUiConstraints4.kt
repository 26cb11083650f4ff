/*
 * Function object for one view's constraints: it calls g with -2 and e with b(22) on the view's
 * builder. It then passes constraintSetBuilder.a two links to accountUi.subtitle: its top to the
 * subtitle's bottom, given with b(6), and its start to the subtitle's start.
 */
package com.yandex.passport.internal.ui.login.roundabout.items

import com.dorvivex.darkside.cookies.b
import com.dorvivex.darkside.dsl.views.layouts.constraint.ConstraintSetBuilder
import com.dorvivex.darkside.dsl.views.layouts.constraint.ConstraintSetBuilder.Side
import com.dorvivex.darkside.dsl.views.layouts.constraint.ViewConstraintBuilder

internal class AccountUiConstraints4 internal constructor(
    private val constraintSetBuilder: ConstraintSetBuilder,
    private val accountUi: AccountUi
) : Function1<ViewConstraintBuilder, Unit> {

    override fun invoke(viewBuilder: ViewConstraintBuilder) {
        viewBuilder.g(-2)
        // Unlike the other constraint builders here, e gets a value from b rather than a literal.
        viewBuilder.e(b(22))
        // Below the subtitle, aligned to its start
        constraintSetBuilder.a(
            constraintSetBuilder.d(viewBuilder.d(Side.TOP to Side.BOTTOM, accountUi.subtitle), b(6)),
            viewBuilder.d(Side.START to Side.START, accountUi.subtitle),
        )
    }
}
