/*
 * Fetches a DivKit card for a Request and turns it into DivData, using caller-supplied predefined
 * data as the fallback. The fetch runs on the injected dispatcher, which is IO by default, and
 * load analytics are reported around it. Any exception during the fetch reports an error and
 * switches to predefineFun. The chosen data's templates are then parsed into the caller's parsing
 * environment before the card is built. If that parsing throws a ParsingException, a parse error
 * is reported and the predefined data is parsed instead.
 */
package com.yandex.payment.divkit.common

import com.yandex.div.data.DivParsingEnvironment
import com.yandex.div.json.ParsingException
import com.yandex.div2.DivData
import com.yandex.payment.divkit.DivDataFromApi
import com.yandex.payment.divkit.repository.DivKitRepository
import com.yandex.xplat.payment.sdk.DivCardJson
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.PaymentAnalytics
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class LoadUseCase(
    private val repository: DivKitRepository,
    private val eventReporter: ExtendedEventReporter,
    private val dispatcher: CoroutineContext = Dispatchers.IO
) {
    suspend fun loadOrGetPredefine(
        divParsingEnvironment: DivParsingEnvironment,
        request: Request,
        predefineFun: suspend () -> DivDataFromApi
    ): DivData {
        // The same load event object is reported first as started, then as success or error. Each
        // call therefore yields one start report and one outcome report.
        val logLoadEvent = PaymentAnalytics.events.loadDivCard(request.template)
        eventReporter.reportEvent(logLoadEvent)

        // load the card from the repository, falling back to the predefined data on any failure
        val data = withContext(dispatcher) {
            try {
                // A result that is not a JSONObject fails this cast and falls into the catch
                // below, like any other fetch failure.
                val content = repository.fetchDivJson(request.toJson()) as JSONObject
                // Success is reported before the "templates" and "card" keys are read. A response
                // missing either key therefore reports success and then an error, and falls back
                // to predefineFun.
                eventReporter.reportEvent(logLoadEvent.asSuccess())
                val template = content.getJSONObject("templates")
                val card = content.getJSONObject("card")
                DivDataFromApi(template, card)
            } catch (e: Exception) {
                eventReporter.reportEvent(
                    logLoadEvent.asError(
                        e.message ?: e.toString()
                    )
                )
                // This runs inside withContext, so the predefined data is produced on the
                // dispatcher as well.
                predefineFun()
            }
        }
        return try {
            // Templates must be registered in the environment before DivData.fromJson, so that the
            // card's template references can resolve.
            divParsingEnvironment.parseTemplates(data.templates)
            DivData.fromJson(
                divParsingEnvironment,
                data.cards
            )
        } catch (e: ParsingException) {
            val logParseEvent = PaymentAnalytics.events.parseDivCard(
                request.template, DivCardJson.PRIMARY, ""
            )
            eventReporter.reportEvent(
                logParseEvent.asError(
                    e.message ?: e.toString()
                )
            )

            // If the fetch already failed, predefineFun is called a second time here, now on the
            // caller's context. A ParsingException thrown by the predefined data is not caught and
            // reaches the caller.
            val predefineData = predefineFun()
            divParsingEnvironment.parseTemplates(predefineData.templates)
            DivData.fromJson(
                divParsingEnvironment,
                predefineData.cards
            )
        }
    }
}
