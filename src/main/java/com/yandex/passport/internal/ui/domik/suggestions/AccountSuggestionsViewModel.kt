/*
 * Drives the account-suggestion screen of registration: when the user picks a suggested account,
 * it reports the choice and lets domikRouter choose between neo-phonish authorization, an error,
 * or the regular identifier login. Two interactions call each other: authorizing a neo-phonish
 * account can hand over to the SMS request, and the SMS flow can return to authorization with the
 * track's selected account id. For as long as this view model lives, progress and errors of
 * identifierViewModel are mirrored into its own LiveData. Each success is reported to
 * statefulReporter before routing.
 */
package com.yandex.passport.internal.ui.domik.suggestions

import androidx.lifecycle.Observer
import com.yandex.passport.internal.ContextUtils
import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.interaction.AuthorizeNeoPhonishInteration
import com.yandex.passport.internal.interaction.RegisterNeoPhonishInteraction
import com.yandex.passport.internal.interaction.RequestSmsInteraction
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.internal.network.response.AccountSuggestResult
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.RegRouter
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.domik.identifier.IdentifierViewModel

internal class AccountSuggestionsViewModel(
    private val domikRouter: DomikRouter,
    private val statefulReporter: DomikStatefulReporter,
    domikLoginHelper: DomikLoginHelper,
    val regRouter: RegRouter,
    clientChooser: ClientChooser,
    contextUtils: ContextUtils,
    private val identifierViewModel: IdentifierViewModel
) : BaseDomikViewModel() {

    /**
     * Copies each progress change from identifierViewModel into this screen. It is kept in a field
     * so onCleared can remove the same instance.
     */
    private val suggestedFlagObserver = Observer<Boolean> { forwardSuggestedFlag(it) }

    private val suggestedErrorObserver = Observer<EventError> { forwardSuggestedError(it) }

    /**
     * Kotlin runs this block before the property initializers below, so forwarding starts before
     * any interaction exists. The observers are removed in onCleared.
     */
    init {
        // Mirror the identifier screen's progress and errors on this screen
        identifierViewModel.progressData().observeForever(suggestedFlagObserver)
        identifierViewModel.errorData().observeForever(suggestedErrorObserver)
    }

    private val requestSmsInteraction: RequestSmsInteraction<RegTrack> = addInteraction(
        RequestSmsInteraction(
            clientChooser,
            contextUtils,
            errors,
            { track, result ->
                statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages.AccountSuggest.smsSent)
                regRouter.onSmsSent(track, result)
            }
        ) {
            // The lambda reads authorizeNeoPhonishInteraction only when it runs, after
            // construction, so the later declaration is fine. The track must already carry a
            // selected account id.
            authorizeNeoPhonishInteraction.authorize(it, it.selectedAccountId()!!)
        }
    )

    private val authorizeNeoPhonishInteraction: AuthorizeNeoPhonishInteration = addInteraction(AuthorizeNeoPhonishInteration(
        domikLoginHelper,
        errors,
        { regTrack, domikResult ->
            statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages.AccountSuggest.successNeoPhonishAuth)
            domikRouter.finishNeoPhonishAuth(regTrack, domikResult)
        }
    ) {
        // Hands the track to the SMS flow, whose own callback leads back to authorize, so the two
        // interactions can alternate.
        requestSmsInteraction.requestSms(it, null)
    })

    val registerNeoPhonishInteraction: RegisterNeoPhonishInteraction = addInteraction(
        RegisterNeoPhonishInteraction(domikLoginHelper, errors) { regTrack, domikResult ->
            statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages.NeoPhonishRegLegal.successNeoPhonishReg)
            domikRouter.finishRegistration(regTrack, domikResult)
        }
    )

    fun onSuggestedAccountSelected(
        regTrack: RegTrack,
        selectedSuggestedAccount: AccountSuggestResult.SuggestedAccount
    ) {
        statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages.AccountSuggest.suggestionSelected)
        // domikRouter decides which of the three callbacks runs: direct neo-phonish authorization
        // by account id, an error event, or a regular login started on identifierViewModel.
        domikRouter.handleSuggestedAccount(
            regTrack,
            selectedSuggestedAccount,
            { authorizeNeoPhonishInteraction.authorize(regTrack, selectedSuggestedAccount.accountId()) },
            { errorData().postValue(EventError("no auth methods")) },
            {
                // The AuthTrack is built from the properties of the track passed in by domikRouter
                // and prefilled with the suggestion's identifier and account info. The
                // registration track id is passed as well.
                identifierViewModel.authInteraction.startAuth(
                    AuthTrack.create(it.properties())
                        .withIdentifier(selectedSuggestedAccount.identifier())
                        .withAccountInfo(selectedSuggestedAccount.accountInfo()), regTrack.trackId()
                )
            }
        )
    }

    private fun forwardSuggestedFlag(b: Boolean) {
        // Assigns directly instead of posting, which LiveData allows only on the main thread,
        // where observeForever delivers.
        progressData().value = b
    }

    private fun forwardSuggestedError(e: EventError) {
        errorData().value = e
    }

    override fun onCleared() {
        // observeForever has no lifecycle, so without this removal identifierViewModel's LiveData
        // would keep referencing and updating this cleared instance.
        identifierViewModel.progressData().removeObserver(suggestedFlagObserver)
        identifierViewModel.errorData().removeObserver(suggestedErrorObserver)
        super.onCleared()
    }
}
