package com.yandex.passport.internal.ui.domik

import com.yandex.passport.api.PassportLoginAction
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.account.MasterAccounts
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.report.reporters.PhonishReporter
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.base.ShowFragmentInfo
import com.yandex.passport.internal.ui.domik.identifier.IdentifierFragment
import com.yandex.passport.internal.ui.domik.native_to_browser.NativeToBrowserAuthFragment
import com.yandex.passport.internal.ui.domik.selector.AccountSelectorFragment
import com.yandex.passport.legacy.lx.Task

/**
 * Decides where the sign-in flow goes next; the screens and their view models call it, and it
 * speaks to DomikActivity only through the shared [CommonViewModel].
 */
class DomikRouter internal constructor(
    private val commonViewModel: CommonViewModel,
    private val flagRepository: FlagRepository,
    val loginProperties: LoginProperties,
    private val statefulReporter: DomikStatefulReporter,
    private val phonishReporter: PhonishReporter,
    private val masterAccounts: MasterAccounts,
    private val domikLoginHelper: DomikLoginHelper,
) {

    /**
     * The phonish account [domikResult] was registered on the confirmed phone of [regTrack]; the
     * activity returns it to its caller.
     */
    internal fun onPhonishAuthSuccess(regTrack: RegTrack, domikResult: DomikResult) {
        commonViewModel.finishEvent.postValue(domikResult)
    }

    /**
     * The account of [authTrack] signed in with [domikResult]; the activity returns it to its
     * caller.
     */
    internal fun onAuthSuccess(authTrack: AuthTrack, domikResult: DomikResult) {
        commonViewModel.finishEvent.postValue(domikResult)
    }

    /**
     * The backend checked the password of [track] and asks to finish the sign-in outside the
     * password form: in the browser or natively. The account is taken natively by the track, and
     * the native-to-browser screen offers to sign the browser in with it too (at once when the
     * user ticked that on the password screen); a failure shows the error screen under the code.
     */
    fun showExternalOrNativeAuth(track: BaseTrack) {
        commonViewModel.progressData.postValue(true)
        Task.runAsync {
            try {
                val account = domikLoginHelper.loginByTrackId(track.environment, track.requireTrackId()).modernAccount
                val domikResult = DomikResult.create(account, null, PassportLoginAction.PASSWORD)
                val userApproval = (track as? AuthTrack)?.isNativeToBrowserChecked == true
                commonViewModel.showFragmentEvent.postValue(
                    ShowFragmentInfo(
                        { NativeToBrowserAuthFragment.newInstance(track, domikResult, userApproval) },
                        NativeToBrowserAuthFragment.canonicalName,
                        false,
                    )
                )
            } catch (e: Exception) {
                commonViewModel.setCurrentErrorAndShow(EventError("action.required_external_or_native", e))
            } finally {
                commonViewModel.progressData.postValue(false)
            }
        }
    }

    /**
     * The flow's first screen: the identifier screen for a new track of the flow's properties.
     * With [canGoBack] the screen stays under the next one, so back returns to it.
     */
    fun showLogin(canGoBack: Boolean) {
        val authTrack = AuthTrack.create(loginProperties)
        commonViewModel.showFragmentEvent.postValue(
            ShowFragmentInfo(
                { IdentifierFragment.newInstance(authTrack, null) },
                IdentifierFragment.TAG,
                canGoBack,
            )
        )
    }

    /**
     * The sign-in of [track] ended with [domikResult]; the activity returns it to its caller.
     */
    fun finishAuthorization(track: BaseTrack, domikResult: DomikResult) {
        finishWithResult(track, domikResult)
    }

    fun finishWithResult(track: BaseTrack, domikResult: DomikResult) {
        commonViewModel.finishEvent.postValue(domikResult)
    }

    /**
     * Registration of [regTrack]: the login screen, then the password screen, which registers the
     * account. A restore (a forgotten login) needs the phone screen, which is not in the build, so
     * it is shown on the error screen under its code.
     */
    internal fun openRegistration(regTrack: RegTrack) {
        if (regTrack.regOrigin.isRestore) {
            commonViewModel.setCurrentErrorAndShow(EventError("action.required_registration"))
            return
        }
        commonViewModel.showFragmentEvent.postValue(
            ShowFragmentInfo(
                { com.yandex.passport.internal.ui.domik.chooselogin.ChooseLoginFragment.newInstance(regTrack) },
                com.yandex.passport.internal.ui.domik.chooselogin.ChooseLoginFragment.TAG,
                true,
            )
        )
    }

    /**
     * Sign-in through the social network or mail provider of [configuration] on the social screen;
     * with [isRelogin], the account of [selectedUid] is the one signed in again. With [canGoBack]
     * the screen it is opened from stays under it.
     */
    fun showSocialAuth(
        isRelogin: Boolean,
        configuration: SocialConfiguration,
        canGoBack: Boolean,
        selectedUid: Uid?,
    ) {
        commonViewModel.showFragmentEvent.postValue(
            ShowFragmentInfo(
                { com.yandex.passport.internal.ui.social.SocialFragment.newInstance(loginProperties, configuration, isRelogin, selectedUid) },
                com.yandex.passport.internal.ui.social.SocialFragment.TAG,
                canGoBack,
            )
        )
    }

    /**
     * Registration of a lite account for [authTrack]: the lite registration screen, whose address
     * gets the magic link; the screen it is opened from stays under it.
     */
    internal fun showLiteRegistration(authTrack: AuthTrack) {
        commonViewModel.showFragmentEvent.postValue(
            ShowFragmentInfo(
                { com.yandex.passport.internal.ui.domik.lite.LiteRegistrationAccountFragment.newInstance(authTrack) },
                com.yandex.passport.internal.ui.domik.lite.LiteRegistrationAccountFragment.CANONICAL_NAME,
                true,
            )
        )
    }

    /**
     * The magic link of [liteTrack] was opened in this app: the landing screen signs the account
     * in or goes on with its registration.
     */
    internal fun openMagicLinkSuccess(liteTrack: LiteTrack) {
        commonViewModel.showFragmentEvent.postValue(
            ShowFragmentInfo(
                { com.yandex.passport.internal.ui.domik.lite.LiteAccountAppLinkLandingFragment.newInstance(liteTrack) },
                com.yandex.passport.internal.ui.domik.lite.LiteAccountAppLinkLandingFragment.canonicalName,
                false,
            )
        )
    }

    /**
     * The account chooser over the accounts the activity was opened with; the screen it is opened
     * from ([uid]'s password screen) stays under it.
     */
    fun showAccountChooser(uid: Uid?) {
        commonViewModel.showFragmentEvent.postValue(
            ShowFragmentInfo(
                { AccountSelectorFragment.newInstance(loginProperties, masterAccounts.toList()) },
                AccountSelectorFragment.fragmentTag,
                true,
            )
        )
    }

    /**
     * Signs [masterAccount] in again: the identifier screen on a track of that account.
     */
    fun showRelogin(masterAccount: MasterAccount, canGoBack: Boolean) {
        val authTrack = AuthTrack.create(loginProperties)
            .withLogin(masterAccount.primaryLogin)
            .withSelectedUid(masterAccount.uid)
        commonViewModel.showFragmentEvent.postValue(
            ShowFragmentInfo(
                { IdentifierFragment.newInstance(authTrack, null) },
                IdentifierFragment.TAG,
                canGoBack,
            )
        )
    }
}
