/*
 * Contract for performers supplied through configuration; every call also receives the session's
 * SlothParams.
 */
package com.yandex.passport.sloth.command

import com.evraro.cookies.concept.Either
import com.yandex.passport.sloth.data.SlothParams

interface JsExternalCommandPerformer<D> {
    suspend fun perform(params: SlothParams, commandData: D): Either<JsCommandResult, JsCommandError>
}
