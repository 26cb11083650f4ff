/*
 * Handles the finish-with-item JS command by wrapping the command's item and optional params into
 * a UserMenuEvent.FinishItem, publishing it on the shared user-menu sender, and reporting success
 * to the JS caller.
 */
package com.yandex.passport.internal.sloth.performers.usermenu

import com.evraro.cookies.concept.Either
import com.yandex.passport.sloth.command.JsCommandError
import com.yandex.passport.sloth.command.JsCommandResult
import com.yandex.passport.sloth.command.JsExternalCommandPerformer
import com.yandex.passport.sloth.command.OkResult
import com.yandex.passport.sloth.command.data.FinishWithItemData
import com.yandex.passport.sloth.data.SlothParams

internal class FinishWithItemCommandPerformer(
    private val eventSender: UserMenuEventSender
) : JsExternalCommandPerformer<FinishWithItemData> {

    /**
     * Always answers OkResult, but only after send returns, which waits until current collectors
     * of the sender's flow have taken the event.
     */
    override suspend fun perform(params: SlothParams, commandData: FinishWithItemData): Either<JsCommandResult, JsCommandError> {
        eventSender.send(UserMenuEvent.FinishItem(commandData.item, commandData.params))
        return Either.Left(OkResult)
    }


}
