/*
 * Copies every saved experiment pair from the provider into one flat JSON object and returns it to
 * the page as the result.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import com.yandex.passport.internal.flags.experiments.SavedExperimentsProvider
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import org.json.JSONObject

/**
 * Request saved experiments.
 *
 * Input arguments: None
 *
 * Output arguments: key-value pairs of the saved experiments.
 */
internal class RequestSavedExperimentsCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val savedExperimentsProvider: SavedExperimentsProvider
) : WebAmJsCommand(args, resultHandler) {
    override val method: Method
        get() = Method.RequestSavedExperiments

    override fun execute() {
        // put returns the same object, so the fold keeps a single accumulator. A repeated key
        // keeps its last value, and no experiments gives an empty object.
        val requestSavedExperimentObject = savedExperimentsProvider
            .getExperiments()
            .fold(JSONObject(), { o, entry ->
                o.put(entry.first, entry.second)
            })
        resultHandler.onResult(requestSavedExperimentObject)
    }
}
