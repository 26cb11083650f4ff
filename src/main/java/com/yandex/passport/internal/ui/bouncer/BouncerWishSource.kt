/*
 * Gathers bouncer wishes from UI callbacks and from challenge results into one shared flow, which
 * the MVI loop reads through flow(). Any emit that can't finish at once runs in a child of the
 * activity's lifecycle scope, so pending emits are cancelled with the activity.
 */
package com.yandex.passport.internal.ui.bouncer

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.yandex.passport.api.PassportTheme
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.coroutine.childScope
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.mvi.Source
import com.yandex.passport.internal.ui.bouncer.model.BouncerWish
import com.yandex.passport.internal.ui.common.web.WebCaseNext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

internal class BouncerWishSource(activity: ComponentActivity) : Source<BouncerWish> {
    /**
     * Made with no replay and no extra buffer, so a wish emitted while nothing collects is not
     * kept for later collectors.
     */
    private val wishFlow = MutableSharedFlow<BouncerWish>()
    private val scope = activity.lifecycleScope.childScope()

    override fun flow(): SharedFlow<BouncerWish> = wishFlow.asSharedFlow()

    /**
     * Hands data back unchanged so it can be used inline, and waits on its result in the
     * background to emit OnChallengeResult with uid and theme; if the scope is cancelled first, no
     * wish is sent.
     */
    fun wireChallengeResult(uid: Uid, data: WebCaseNext<Boolean>, theme: PassportTheme): WebCaseNext<Boolean> {
        scope.launch {
            val result = data.result.await()
            wishFlow.emit(BouncerWish.OnChallengeResult(uid, result, theme))
        }
        return data
    }

    fun postWish(wish: BouncerWish) {
        if (KLog.isEnabled()) {
            KLog.log(LogLevel.DEBUG, null, "new wish $wish")
        }

        // Falls back to a suspending emit when the wish can't be delivered right away
        if (!wishFlow.tryEmit(wish)) {
            // A wish that goes through this launched emit can reach collectors after wishes posted
            // later that were delivered at once.
            scope.launch {
                wishFlow.emit(wish)
            }
        }
    }
}
