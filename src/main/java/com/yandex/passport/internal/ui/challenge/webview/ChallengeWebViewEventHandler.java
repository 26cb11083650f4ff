/*
 * Packs three callbacks and two MutableState holders into a one-argument handler for web view
 * events. invoke casts its argument to ChallengeWebViewEvent and passes it, with all five stored
 * values, to ChallengeScreenContentKt.dispatchWebViewEvent, returning that method's result.
 */
package com.yandex.passport.internal.ui.challenge.webview;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

public final class ChallengeWebViewEventHandler implements Function1 {
    public final Function1 firstCallback;
    public final Function1 secondCallback;
    public final Function1 thirdCallback;
    public final MutableState firstState;
    public final MutableState secondState;

    public ChallengeWebViewEventHandler(Function1 firstCallback, Function1 secondCallback, Function1 thirdCallback, MutableState firstState, MutableState secondState) {
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // An argument of any other type fails the cast with ClassCastException before dispatch
        // runs; a null passes the cast.
        return ChallengeScreenContentKt.dispatchWebViewEvent(this.firstCallback, this.secondCallback, this.thirdCallback, this.firstState, this.secondState, (ChallengeWebViewEvent) obj);
    }
}
