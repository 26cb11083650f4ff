/*
 * Returns all saved experiments as one JSON object by copying each key-value pair from the
 * provider into the result. This command never returns an error.
 */
package com.yandex.passport.internal.sloth.performers

import com.evraro.cookies.concept.Either
import com.yandex.passport.internal.flags.experiments.SavedExperimentsProvider
import com.yandex.passport.sloth.command.JsCommandError
import com.yandex.passport.sloth.command.JsCommandResult
import com.yandex.passport.sloth.command.JsExternalCommandPerformer
import com.yandex.passport.sloth.command.jsonResult
import com.yandex.passport.sloth.data.SlothParams

internal class RequestSavedExperimentsCommandPerformer(
    private val savedExperimentsProvider: SavedExperimentsProvider
) : JsExternalCommandPerformer<Unit> {
    override suspend fun perform(params: SlothParams, commandData: Unit): Either<JsCommandResult, JsCommandError> {
        return Either.Left(
            jsonResult {
                // With no saved experiments the loop does nothing and the page gets an empty
                // object.
                for ((key, value) in savedExperimentsProvider.getSavedExperiments()) {
                    put(key, value)
                }
            }
        )
    }
}
