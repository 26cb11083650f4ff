/*
 * Turns login UI events into a stream of LoginWish values that the MVI layer collects through the
 * Source interface. Callers push wishes with wish(), and wireChallengeResult turns the
 * asynchronous result of a web challenge into an OnChallengeResult wish. Both share one
 * MutableSharedFlow and a coroutine scope derived from the activity's lifecycleScope, so any
 * emission still suspended is tied to that scope.
 */
package com.yandex.passport.internal.ui.login

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.dorvivex.darkside.mvi.Source
import com.dorvivex.darkside.service.KLog
import com.dorvivex.darkside.service.LogLevel
import com.yandex.passport.common.coroutine.adaptScope
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.ui.common.web.WebCaseNext
import com.yandex.passport.internal.ui.login.model.LoginWish
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

internal class LoginWishSource(activity: ComponentActivity) : Source<LoginWish> {
    /**
     * Created with default settings, so there is no replay and no extra buffer, and a wish emitted
     * while nobody collects is not kept for later collectors.
     */
    private val wishFlow = MutableSharedFlow<LoginWish>()
    private val scope = activity.lifecycleScope.adaptScope()

    override fun a(): SharedFlow<LoginWish> = wishFlow.asSharedFlow()

    /**
     * Hands the same WebCaseNext back unchanged so the call can wrap a value in place, while a
     * coroutine waits for data.result and then emits the wish with the awaited Boolean as success.
     */
    fun wireChallengeResult(uid: Uid, data: WebCaseNext<Boolean>): WebCaseNext<Boolean> {
        scope.launch {
            wishFlow.emit(LoginWish.OnChallengeResult(uid = uid, success = data.result.await()))
        }
        return data
    }

    fun wish(wish: LoginWish) {
        if (KLog.b()) {
            KLog.d(LogLevel.DEBUG, null, "new wish $wish")
        }
        // If the wish can't be delivered right away, emit it with suspension instead
        if (!wishFlow.tryEmit(wish)) {
            scope.launch {
                wishFlow.emit(wish)
            }
        }
    }
}
