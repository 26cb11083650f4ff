/*
 * Handles the set-popup-size JS command by copying the requested mode, corner radius, margins and
 * height into a WebCardEvent.SetPopupSize on the web-card sender, then reporting OkResult.
 * Animation is gated by a feature flag.
 */
package com.yandex.passport.internal.sloth.performers.webcard

import com.evraro.cookies.concept.Either
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFlags
import com.yandex.passport.sloth.command.JsCommandError
import com.yandex.passport.sloth.command.JsCommandResult
import com.yandex.passport.sloth.command.JsExternalCommandPerformer
import com.yandex.passport.sloth.command.OkResult
import com.yandex.passport.sloth.command.data.SetPopupSizeData
import com.yandex.passport.sloth.data.SlothParams

internal class SetPopupSizeCommandPerformer(
    private val webCardEventSender: WebCardEventSender,
    private val flagRepository: FlagRepository
) : JsExternalCommandPerformer<SetPopupSizeData> {

    override suspend fun perform(params: SlothParams, commandData: SetPopupSizeData): Either<JsCommandResult, JsCommandError> {
        // Nullable sizing values pass through unchanged, so absent fields stay null for the
        // collector. Because && short-circuits, the flag is read only when the command asks to
        // animate; for example, animate=true with the flag off yields false.
        webCardEventSender.send(WebCardEvent.SetPopupSize(
            mode = commandData.mode,
            cornerRadius = commandData.cornerRadius,
            horizontalMargins = commandData.horizontalMargins,
            verticalMargins = commandData.verticalMargins,
            height = commandData.height,
            // Animation is applied only when the flag allows it
            animate = commandData.animate && flagRepository.getFlagValue(PassportFlags.popupSizeAnimationFlag)
            )
        )
        return Either.Left(OkResult)
    }

}
