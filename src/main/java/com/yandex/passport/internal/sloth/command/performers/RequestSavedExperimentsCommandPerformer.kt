/*
 * Answers a no-input JavaScript command with the saved experiments as a JSON object, put in the
 * success (Left) branch of Either. Each pair the provider returns becomes one entry in that
 * object.
 */
package com.yandex.passport.internal.sloth.command.performers

import com.dorvivex.darkside.cookies.concept.Either
import com.yandex.passport.internal.flags.experiments.SavedExperimentsProvider
import com.yandex.passport.internal.sloth.command.JSONObjectResult
import com.yandex.passport.internal.sloth.command.JsCommandError
import com.yandex.passport.internal.sloth.command.JsCommandPerformer
import com.yandex.passport.internal.sloth.command.JsCommandResult

class RequestSavedExperimentsCommandPerformer(private val savedExperimentsProvider: SavedExperimentsProvider) :
    JsCommandPerformer<Unit> {
    override suspend fun performCommand(
        data: Unit,
    ): Either<JsCommandResult, JsCommandError> {
        return Either.Left(JSONObjectResult {
            // Each pair's first element is the key and its second the value. With no saved
            // experiments the loop adds nothing, and the result is still a success.
            for (experiment in savedExperimentsProvider.getExperiments()) {
                put(experiment.first, experiment.second)
            }
        })
    }
}
