/*
 * Forwards a metrics command from the page to the app's analytics tracker, using the command's
 * identifier as the event name. It then answers with NoResult as success, so tracking is done
 * before the caller gets its reply.
 */
package com.yandex.passport.internal.sloth.command.performers

import com.dorvivex.darkside.cookies.concept.Either
import com.yandex.passport.internal.analytics.AnalyticsTrackerWrapper
import com.yandex.passport.internal.sloth.command.JsCommandError
import com.yandex.passport.internal.sloth.command.JsCommandPerformer
import com.yandex.passport.internal.sloth.command.JsCommandResult
import com.yandex.passport.internal.sloth.command.NoResult
import com.yandex.passport.internal.sloth.command.data.SendMetricsData

class SendMetricsCommandPerformer(private val appAnalyticsTracker: AnalyticsTrackerWrapper) :
    JsCommandPerformer<SendMetricsData> {
    override suspend fun performCommand(
        data: SendMetricsData,
    ): Either<JsCommandResult, JsCommandError> {
        // Map plus builds a new map in which the right-hand pair wins, so any conditions_met value
        // sent by the page is replaced with "true".
        appAnalyticsTracker.trackEvent(data.identifier, data.parameters + ("conditions_met" to "true"))
        return Either.Left(NoResult.instance)
    }

}
