/*
 * Starts social sign-in requested by the page. The provider description in the command data is
 * converted to a social configuration, stored on the reporter, and sent out as an external
 * SocialAuth request, after which the command succeeds with OkResult.
 */
package com.yandex.passport.internal.sloth.command.performers

import com.dorvivex.darkside.cookies.concept.Either
import com.yandex.passport.internal.toSocialConfiguration
import com.yandex.passport.internal.sloth.SlothEventSender
import com.yandex.passport.internal.sloth.SlothExternalRequest
import com.yandex.passport.internal.sloth.SlothReporter
import com.yandex.passport.internal.sloth.command.JsCommandError
import com.yandex.passport.internal.sloth.command.JsCommandPerformer
import com.yandex.passport.internal.sloth.command.JsCommandResult
import com.yandex.passport.internal.sloth.command.OkResult
import com.yandex.passport.internal.sloth.command.data.SocialAuthData

class SocialAuthCommandPerformer(
    private val reporter: SlothReporter,
    private val eventSender: SlothEventSender
) : JsCommandPerformer<SocialAuthData> {
    override suspend fun performCommand(data: SocialAuthData): Either<JsCommandResult, JsCommandError> {
        // A missing socialConfiguration, or one that toSocialConfiguration maps to null, ends the
        // command here with UnsupportedSocialProvider in the error (Right) branch. In that case
        // neither the reporter nor the event sender is called.
        val socialConfiguration = data.socialConfiguration?.toSocialConfiguration() ?: return Either.Right(
            JsCommandError.UnsupportedSocialProvider
        )

        // The reporter is given the configuration before the external request is emitted.
        reporter.setSocialConfiguration(socialConfiguration)

        eventSender.emitExternalRequest(SlothExternalRequest.SocialAuth(socialConfiguration))
        return Either.Left(OkResult.instance)
    }
}
