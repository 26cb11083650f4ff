/*
 * Shows a centred progress spinner while the login falls back to DomikActivity, then reports how
 * that activity finished. When the fallback state is bound, an intent is built from the state, the
 * activity is launched, and the coroutine suspends until its ActivityResult arrives. The result
 * becomes either a Back wish or an OnFallbackResult wish, sent through the shared LoginWishSource.
 */
package com.yandex.passport.internal.ui.login.fallback

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dorvivex.darkside.cookies.b
import com.dorvivex.darkside.cookies.ui.ActivityResult
import com.dorvivex.darkside.cookies.ui.HelperContractNoParse
import com.dorvivex.darkside.cookies.ui.ResultCode
import com.dorvivex.darkside.cookies.ui.a
import com.dorvivex.darkside.dsl.views.AddingViewBuilder
import com.dorvivex.darkside.dsl.views.LayoutUi
import com.dorvivex.darkside.dsl.views.Ui
import com.dorvivex.darkside.dsl.views.ViewBuilder
import com.dorvivex.darkside.dsl.views.a
import com.dorvivex.darkside.dsl.views.g
import com.dorvivex.darkside.dsl.views.layouts.FrameLayoutBuilder
import com.dorvivex.darkside.slab.BindableSlab
import com.yandex.passport.internal.ui.domik.DomikActivity
import com.yandex.passport.internal.ui.login.LoginActivity
import com.yandex.passport.internal.ui.login.LoginWishSource
import com.yandex.passport.internal.ui.login.model.LoginUiState
import com.yandex.passport.internal.ui.login.model.LoginWish
import com.yandex.passport.internal.widget.fancyProgressBar
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

internal class FallbackSlab(
    private val activity: LoginActivity,
    private val wishSource: LoginWishSource,
) : BindableSlab<FrameLayout, Ui<FrameLayout>, LoginUiState.Fallback>() {

    /**
     * The view is built in code: a frame that holds only a white progress bar, sized with b(50) on
     * both sides and centred by gravity.
     */
    private val ui = object : LayoutUi<FrameLayout>(activity) {
        override fun ViewBuilder.g(): FrameLayout {
            val frame = FrameLayoutBuilder(ctx.a(0), 0, 0)
            if (this is AddingViewBuilder) {
                b(frame)
            }
            frame.g(0)
            frame.fancyProgressBar {
                setColor(Color.WHITE)
                val params = frame.d(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                (params as FrameLayout.LayoutParams).apply {
                    width = b(50)
                    height = b(50)
                    gravity = Gravity.CENTER
                }
                layoutParams = params
            }
            return frame
        }
    }

    override fun u(): Ui<FrameLayout> = ui

    override suspend fun y(state: LoginUiState.Fallback) {
        // Every field except the empty list comes from the Fallback state, so the launched
        // activity gets the same account, relogin flag, account-change flag and frozen experiments
        // as the login screen.
        val intent = DomikActivity.createIntent(
            activity,
            state.properties,
            emptyList(),
            state.selectedAccount,
            state.isRelogin,
            state.isAccountChangeAllowed,
            state.frozenExperiments
        )

        // Suspends until the launched activity delivers its result, so the wish below is sent only
        // once that activity has finished.
        val result = suspendCancellableCoroutine<ActivityResult> { cont ->
            val launcher = activity.a(HelperContractNoParse(intent)) {
                // Resumes only while the continuation is still active, so a result that arrives
                // after the coroutine was cancelled is dropped.
                if (cont.isActive) {
                    cont.resume(it)
                }
            }
            launcher.launch(Unit)
            // If the coroutine is cancelled before a result comes back, the launcher is
            // unregistered.
            cont.invokeOnCancellation { launcher.unregister() }
        }
        // A Cancelled result maps to Back only when isCanGoBack is true; with isCanGoBack false, a
        // Cancelled result still goes out as OnFallbackResult with its code and data.
        if (state.isCanGoBack && result.a() == ResultCode.Cancelled) {
            wishSource.wish(LoginWish.Back)
        } else {
            wishSource.wish(
                LoginWish.OnFallbackResult(
                    resultCode = result.a().a(),
                    data = result.b()
                )
            )
        }
    }

}
