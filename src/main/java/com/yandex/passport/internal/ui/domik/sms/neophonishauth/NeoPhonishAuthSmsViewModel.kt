/*
 * Runs neophonish authorization once the SMS step asks to authorize: authorize hands the track and
 * its phone number to an AuthorizeNeoPhonishInteration, registered through addInteraction and
 * sharing the base model's errors. The interaction's first callback reports the screen success
 * event and then passes track and result to the router to finish the flow. Its second callback
 * feeds a track back into processTrack.
 */
package com.yandex.passport.internal.ui.domik.sms.neophonishauth

import com.yandex.passport.internal.ContextUtils
import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.interaction.AuthorizeNeoPhonishInteration
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.common.BaseSmsViewModel

class NeoPhonishAuthSmsViewModel(
    domikLoginHelper: DomikLoginHelper,
    clientChooser: ClientChooser,
    domikRouter: DomikRouter,
    contextUtils: ContextUtils,
    statefulReporter: DomikStatefulReporter
) : BaseSmsViewModel<RegTrack>(clientChooser, contextUtils) {

    private val authInteraction = addInteraction(
        AuthorizeNeoPhonishInteration(
            domikLoginHelper, errors,
            { track: RegTrack, domikResult: DomikResult ->
                statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages.NeoPhonishAuthSms.successNeoPhonishAuth)
                domikRouter.finishNeoPhonishAuth(track, domikResult)
            },
            { processTrack(it) }
        )
    )

    override fun authorize(track: RegTrack) {
        // The !! throws if the track has no phone number, so one must be set before this step
        // authorizes.
        authInteraction.authorize(track, track.phoneNumber!!)
    }
}
