/*
 * Maps bridge methods to the user-menu command performers. ItemClickCommand and FinishWithItem go
 * to their injected performers, and any other method gets no performer.
 */
package com.yandex.passport.internal.ui.sloth.menu

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.common.web.BridgeMethod
import com.yandex.passport.internal.sloth.performers.usermenu.FinishWithItemCommandPerformer
import com.yandex.passport.internal.sloth.performers.usermenu.ItemClickCommandPerformer
import com.yandex.passport.sloth.command.JsExternalCommandPerformer
import com.yandex.passport.sloth.dependencies.SlothPerformBinder

@StabilityInferred(parameters = 0)
internal class UserMenuSlothPerformBinder(
    private val finishWithItemPerformer: FinishWithItemCommandPerformer,
    private val itemClickPerformer: ItemClickCommandPerformer,
) : SlothPerformBinder {

    /**
     * A null result means this binder does not handle the method. For example, ItemClickCommand
     * yields itemClickPerformer, while any method other than these two falls to else and returns
     * null.
     */
    override fun findPerformer(method: BridgeMethod): JsExternalCommandPerformer? {
        return when (method) {
            BridgeMethod.ItemClickCommand -> itemClickPerformer
            BridgeMethod.FinishWithItem -> finishWithItemPerformer
            else -> null
        }
    }
}
