package com.yandex.passport.sloth.command

import com.evraro.cookies.concept.Either
import com.yandex.passport.sloth.SlothMetricaEvent
import com.yandex.passport.sloth.SlothReporter
import org.json.JSONObject

/**
 * Takes one message the page sent through the bridge, runs its command and gives the reply for
 * the page: {"requestId": ..., "data": ...} on success, {"requestId": ..., "error": ...} on failure.
 */
internal class JsCommandInterpreter(
    private val parser: JsCommandParser,
    private val dispatcher: JsCommandPerformDispatcher,
    private val reporter: SlothReporter,
) {

    suspend fun interpret(payload: String): String {
        reporter.report(SlothMetricaEvent.MessageReceived(payload))

        val reply = when (val parsed = parser.parse(payload)) {
            is Either.Left -> {
                val command = parsed.left as JsCommand<*>
                when (val result = dispatcher.perform(command)) {
                    is Either.Left -> successReply(command.requestId, (result.left as JsCommandResult).serialize())
                    is Either.Right -> errorReply(command.requestId, result.right as JsCommandError)
                }
            }
            is Either.Right -> {
                val exception = parsed.right as JsCommandException
                errorReply(exception.requestId, exception.error)
            }
        }

        reporter.report(SlothMetricaEvent.MessageSent(reply))
        return reply
    }

    /**
     * A result that serializes to null gives a reply with no "data".
     */
    private fun successReply(requestId: String, data: String?): String =
        JSONObject().apply {
            put("requestId", requestId)
            if (data != null) put("data", JSONObject(data))
        }.toString()

    private fun errorReply(requestId: String?, error: JsCommandError): String =
        JSONObject().apply {
            put("requestId", requestId.orEmpty())
            put("error", error.description)
        }.toString()
}
