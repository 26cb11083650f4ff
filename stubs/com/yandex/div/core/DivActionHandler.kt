// Stand-in for DivKit's DivActionHandler (the maker's server-driven UI renderer), which can't be had here.
// The base handler opens an action's url with ACTION_VIEW when something on the device can.
package com.yandex.div.core

import android.content.ActivityNotFoundException
import android.content.Intent
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div2.DivAction

open class DivActionHandler {
    open fun handleAction(action: DivAction, view: DivViewFacade, resolver: ExpressionResolver): Boolean =
        handleAction(action, view)

    open fun handleAction(action: DivAction, view: DivViewFacade): Boolean {
        val url = action.url ?: return false
        if (url.scheme == "div-action") return false
        return try {
            view.view.context.startActivity(Intent(Intent.ACTION_VIEW, url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
