/*
 * Maps a bridge method to its command performer, or to null when it does not handle that method.
 */
package com.yandex.passport.sloth.dependencies

import com.yandex.passport.common.web.BridgeMethod
import com.yandex.passport.sloth.command.JsExternalCommandPerformer

interface SlothPerformBinder {
    fun findPerformer(method: BridgeMethod): JsExternalCommandPerformer<*>?
}
