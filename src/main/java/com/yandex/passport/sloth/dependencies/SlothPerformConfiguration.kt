/*
 * Resolves a bridge method to a performer by querying an ordered list of binders; create builds
 * the list from varargs.
 */
package com.yandex.passport.sloth.dependencies

import com.yandex.passport.common.web.BridgeMethod
import com.yandex.passport.sloth.command.JsExternalCommandPerformer

data class SlothPerformConfiguration(
    val binders: List<SlothPerformBinder>,
) {
    fun findPerformer(method: BridgeMethod): JsExternalCommandPerformer<*>? {
        // Binders are asked in list order, and the first non-null answer wins; the result is null
        // if none matches.
        return binders.firstNotNullOfOrNull { it.findPerformer(method) }
    }

    companion object {
        fun create(vararg binders: SlothPerformBinder): SlothPerformConfiguration {
            return SlothPerformConfiguration(binders.asList())
        }
    }
}
