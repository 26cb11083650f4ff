// Stand-in for DivKit's DivViewFacade (the maker's server-driven UI renderer), which can't be had here.
package com.yandex.div.core

import android.view.View
import com.yandex.div.DivDataTag
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div2.DivData

interface DivViewFacade {
    val view: View

    val divData: DivData?

    val dataTag: DivDataTag

    val expressionResolver: ExpressionResolver
}
