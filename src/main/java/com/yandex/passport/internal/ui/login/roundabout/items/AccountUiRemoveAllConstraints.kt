/*
 * Stateless function object that does nothing but call a() on the view constraint builder it
 * receives.
 */
package com.yandex.passport.internal.ui.login.roundabout.items

import com.dorvivex.darkside.dsl.views.layouts.constraint.ViewConstraintBuilder

internal object AccountUiRemoveAllConstraints : Function1<ViewConstraintBuilder, Unit> {

    override fun invoke(viewBuilder: ViewConstraintBuilder) {
        viewBuilder.a()
    }
}
