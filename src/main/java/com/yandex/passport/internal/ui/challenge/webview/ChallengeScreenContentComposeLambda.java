/*
 * Captures the arguments of a challenge screen content call and replays them through Function2.
 * invoke casts its two Object arguments to a Composer and an int, then forwards them with the
 * stored values to ChallengeScreenContentKt.recomposeChallengeScreenContent. The fields and the
 * argument order match ChallengeScreenContentAltComposeLambda; only the target method differs, so
 * a change to that method's signature must be made in both places.
 */
package com.yandex.passport.internal.ui.challenge.webview;

import androidx.compose.runtime.Composer;

import com.yandex.passport.common.ui.progress.ProgressProperties;
import com.yandex.passport.internal.analytics.EventReporter;
import com.yandex.passport.internal.ui.common.web.WebUrlChecker;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChallengeScreenContentComposeLambda implements Function2 {
    public final ChallengeWebViewParams params;
    public final EventReporter eventReporter;
    public final WebUrlChecker urlChecker;
    public final ProgressProperties progressProperties;
    public final Function1 firstCallback;
    public final Function1 secondCallback;
    public final Function1 thirdCallback;
    public final boolean flag;
    /**
     * These two ints stay fixed for the life of the object and are sent in every call next to the
     * integer passed to invoke.
     */
    public final int changed;
    public final int defaults;

    public ChallengeScreenContentComposeLambda(ChallengeWebViewParams challengeWebViewParams, EventReporter eventReporter, WebUrlChecker webUrlChecker, ProgressProperties progressProperties, Function1 firstCallback, Function1 secondCallback, Function1 thirdCallback, boolean flag, int changed, int defaults) {
        this.params = challengeWebViewParams;
        this.eventReporter = eventReporter;
        this.urlChecker = webUrlChecker;
        this.progressProperties = progressProperties;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
        this.flag = flag;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // A non-Composer first argument or a non-Integer second argument throws
        // ClassCastException, and a null second argument fails when it is unboxed, before the
        // target method is reached.
        return ChallengeScreenContentKt.recomposeChallengeScreenContent(this.params, this.eventReporter, this.urlChecker, this.progressProperties, this.firstCallback, this.secondCallback, this.thirdCallback, this.flag, this.changed, this.defaults, (Composer) obj, ((Integer) obj2).intValue());
    }
}
