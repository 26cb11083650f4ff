/*
 * Builds the sign-in flow's shared objects for one activity. The design provider and the four
 * routers are created lazily on first use and then reused, and every router is given the module's
 * CommonViewModel. Each new*ViewModel call builds a fresh view model from process-wide services
 * and those shared routers. Many dependencies are reached by casting the process component to its
 * Dagger implementation, so building a view model that needs them throws ClassCastException if the
 * global component is another class.
 */
package com.yandex.passport.internal.ui.domik.di

import com.yandex.passport.internal.di.component.DaggerPassportProcessGlobalComponent
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.di.component.accountsUpdater
import com.yandex.passport.internal.di.component.getClientTokenUseCase
import com.yandex.passport.internal.di.component.loadAccountsUseCase
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.ui.domik.AuthRouter_Factory
import com.yandex.passport.internal.ui.domik.DomikDesignProvider
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.DomikRouter_Factory
import com.yandex.passport.internal.ui.domik.AuthRouter
import com.yandex.passport.internal.ui.domik.RegRouter
import com.yandex.passport.internal.ui.domik.RegRouter_Factory
import com.yandex.passport.internal.ui.domik.captcha.CaptchaViewModel
import com.yandex.passport.internal.ui.domik.chooselogin.ChooseLoginViewModel
import com.yandex.passport.internal.ui.domik.choosepassword.ChoosePasswordViewModel
import com.yandex.passport.internal.ui.domik.captcha.CaptchaViewModel_Factory
import com.yandex.passport.internal.ui.domik.identifier.IdentifierViewModel
import com.yandex.passport.internal.ui.domik.native_to_browser.NativeToBrowserViewModel
import com.yandex.passport.internal.ui.domik.password.PasswordViewModel
import com.yandex.passport.internal.ui.domik.totp.TotpViewModel
import com.yandex.passport.internal.ui.domik.totp.TotpViewModel_Factory
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper
import com.yandex.passport.internal.ui.domik.sms.SmsViewModel
import com.yandex.passport.internal.ui.domik.smsauth.AuthBySmsViewModel
import com.yandex.passport.internal.ui.domik.selector.AccountSelectorViewModel
import com.yandex.passport.internal.ui.domik.selector.AccountSelectorViewModel_Factory
import com.yandex.passport.internal.ui.domik.lite.LiteAccountPullingVewModel
import com.yandex.passport.internal.ui.domik.lite.LiteRegistrationAccountViewModel
import com.yandex.passport.internal.ui.domik.litereg.LiteRegRouter
import com.yandex.passport.internal.ui.domik.litereg.choosepassword.LiteRegChoosePasswordViewModel
import com.yandex.passport.internal.ui.domik.litereg.phone.LiteRegPhoneNumberViewModel
import com.yandex.passport.internal.ui.domik.litereg.sms.LiteRegSmsViewModel
import com.yandex.passport.internal.ui.domik.litereg.username.LiteRegUsernameInputViewModel

/**
 * What the sign-in screens of one DomikActivity share: the flow's routers and design, made once
 * for the activity from its module and the process component.
 */
class DomikComponent(
    private val globalComponent: PassportProcessGlobalComponent,
    private val module: DomikModule,
    val frozenExperiments: FrozenExperiments,
) {

    /**
     * Reads frozenExperiments once, on first access; the provider then lasts as long as this
     * component.
     */
    val domikDesignProvider: DomikDesignProvider by lazy { DomikDesignProvider(frozenExperiments) }

    /**
     * Lazy, so every view model built here shares one DomikRouter. The arguments follow its
     * constructor's order: common view model, flags, login properties, stateful reporter, phonish
     * reporter, accounts, login helper. The first access also reads domikLoginHelper through the
     * cast component.
     */
    val domikRouter: DomikRouter by lazy {
        DomikRouter_Factory.newInstance(
            module.commonViewModel,
            globalComponent.flagRepository,
            module.loginProperties,
            globalComponent.statefulReporter,
            globalComponent.phonishReporter,
            module.masterAccounts,
            domikLoginHelper,
        )
    }

    /**
     * One AuthRouter is shared by all view models built here.
     */
    val authRouter: AuthRouter by lazy { AuthRouter_Factory.newInstance(module.commonViewModel) }

    /**
     * One RegRouter is shared by all view models built here.
     */
    val regRouter: RegRouter by lazy { RegRouter_Factory.newInstance(module.commonViewModel) }

    /**
     * Receives the same DomikRouter instance, so touching liteRegRouter first also creates
     * domikRouter.
     */
    internal val liteRegRouter: LiteRegRouter by lazy {
        LiteRegRouter(module.commonViewModel, domikRouter, globalComponent.flagRepository)
    }

    /**
     * A getter, not a stored value: the cast runs on every access and throws ClassCastException if
     * the global component is another implementation.
     */
    private val daggerComponent: DaggerPassportProcessGlobalComponent
        get() = globalComponent as DaggerPassportProcessGlobalComponent

    /**
     * Read through daggerComponent on every access rather than kept in this class.
     */
    internal val domikLoginHelper: DomikLoginHelper
        get() = daggerComponent.domikLoginHelper

    /**
     * Each call builds a new view model, and only the routers inside it are shared.
     * PasswordViewModel and LiteRegistrationAccountViewModel receive the same thirteen arguments
     * in the same order.
     */
    internal fun newIdentifierViewModel(): IdentifierViewModel = IdentifierViewModel(
        daggerComponent.loginController,
        domikLoginHelper,
        globalComponent.eventReporter,
        globalComponent.clientChooser,
        globalComponent.flagRepository,
        daggerComponent.contextUtils,
        daggerComponent.analyticsHelper,
        globalComponent.properties,
        globalComponent.statefulReporter,
        domikRouter,
        regRouter,
        authRouter,
        daggerComponent.newRequestSmsUseCase(),
    )

    /**
     * newRequestSmsUseCase() is called once for each view model built, not once per component.
     */
    internal fun newPasswordViewModel(): PasswordViewModel = PasswordViewModel(
        daggerComponent.loginController,
        domikLoginHelper,
        globalComponent.eventReporter,
        globalComponent.clientChooser,
        globalComponent.flagRepository,
        daggerComponent.contextUtils,
        daggerComponent.analyticsHelper,
        globalComponent.properties,
        globalComponent.statefulReporter,
        domikRouter,
        regRouter,
        authRouter,
        daggerComponent.newRequestSmsUseCase(),
    )

    /**
     * The only view model here that receives the CommonViewModel directly instead of through a
     * router.
     */
    internal fun newNativeToBrowserViewModel(): NativeToBrowserViewModel = NativeToBrowserViewModel(
        globalComponent.clientChooser,
        daggerComponent.personProfileHelper,
        daggerComponent.contextUtils,
        module.commonViewModel,
        globalComponent.eventReporter,
    )

    /**
     * Built through its generated factory, whose newInstance arguments must match the
     * constructor's order.
     */
    fun newCaptchaViewModel(): CaptchaViewModel = CaptchaViewModel_Factory.newInstance(
        domikLoginHelper,
        globalComponent.eventReporter,
        globalComponent.imageLoadingClient,
        domikRouter,
        authRouter,
        globalComponent.statefulReporter,
    )

    /**
     * Gets domikRouter but neither authRouter nor regRouter.
     */
    fun newTotpViewModel(): TotpViewModel = TotpViewModel_Factory.newInstance(
        domikLoginHelper,
        globalComponent.eventReporter,
        domikRouter,
        globalComponent.statefulReporter,
    )

    /**
     * A new EnvironmentDataMapper is made for each view model. Unlike newAuthBySmsViewModel, this
     * one also gets eventReporter, regRouter and accountsRetriever.
     */
    internal fun newSmsViewModel(): SmsViewModel = SmsViewModel(
        domikLoginHelper,
        globalComponent.eventReporter,
        domikRouter,
        daggerComponent.smsCodeVerificationRequest,
        EnvironmentDataMapper(),
        globalComponent.statefulReporter,
        daggerComponent.newRequestSmsUseCase(),
        regRouter,
        globalComponent.phonishReporter,
        module.loginProperties,
        globalComponent.accountsRetriever,
    )

    /**
     * Takes the same SMS-verification pieces as newSmsViewModel, minus eventReporter, regRouter
     * and accountsRetriever, in a different argument order.
     */
    internal fun newAuthBySmsViewModel(): AuthBySmsViewModel = AuthBySmsViewModel(
        EnvironmentDataMapper(),
        daggerComponent.smsCodeVerificationRequest,
        domikLoginHelper,
        domikRouter,
        globalComponent.statefulReporter,
        daggerComponent.newRequestSmsUseCase(),
        globalComponent.phonishReporter,
        module.loginProperties,
    )

    /**
     * Gets no router. It takes both the process-wide properties and this flow's login properties,
     * and loads accounts through the use case.
     */
    internal fun newAccountSelectorViewModel(): AccountSelectorViewModel = AccountSelectorViewModel_Factory.newInstance(
        globalComponent.properties,
        module.loginProperties,
        globalComponent.loadAccountsUseCase,
        globalComponent.accountsUpdater,
        globalComponent.getClientTokenUseCase,
        globalComponent.eventReporter,
    )

    /**
     * regRouter is the only router passed, so every step this view model takes goes through the
     * registration routes.
     */
    internal fun newChooseLoginViewModel(): ChooseLoginViewModel = ChooseLoginViewModel(
        globalComponent.clientChooser,
        regRouter,
        globalComponent.statefulReporter,
    )

    /**
     * Gets domikRouter but not regRouter.
     */
    internal fun newChoosePasswordViewModel(): ChoosePasswordViewModel = ChoosePasswordViewModel(
        domikLoginHelper,
        domikRouter,
        globalComponent.statefulReporter,
    )
    /**
     * Built from the same thirteen dependencies as newIdentifierViewModel.
     */
    internal fun newLiteRegistrationAccountViewModel(): LiteRegistrationAccountViewModel = LiteRegistrationAccountViewModel(
        daggerComponent.loginController,
        domikLoginHelper,
        globalComponent.eventReporter,
        globalComponent.clientChooser,
        globalComponent.flagRepository,
        daggerComponent.contextUtils,
        daggerComponent.analyticsHelper,
        globalComponent.properties,
        globalComponent.statefulReporter,
        domikRouter,
        regRouter,
        authRouter,
        daggerComponent.newRequestSmsUseCase(),
    )

    /**
     * Gets both liteRegRouter and domikRouter, plus the clock and the application context.
     */
    internal fun newLiteAccountPullingVewModel(): LiteAccountPullingVewModel = LiteAccountPullingVewModel(
        domikLoginHelper,
        globalComponent.clientChooser,
        globalComponent.clock,
        liteRegRouter,
        domikRouter,
        globalComponent.applicationContext,
        globalComponent.statefulReporter,
    )

    /**
     * The lite-registration view models use liteRegRouter, which itself holds the shared
     * domikRouter.
     */
    internal fun newLiteRegChoosePasswordViewModel(): LiteRegChoosePasswordViewModel = LiteRegChoosePasswordViewModel(
        domikLoginHelper,
        liteRegRouter,
        globalComponent.statefulReporter,
    )

    internal fun newLiteRegUsernameInputViewModel(): LiteRegUsernameInputViewModel = LiteRegUsernameInputViewModel(
        domikLoginHelper,
        liteRegRouter,
        globalComponent.statefulReporter,
    )

    /**
     * Of the lite-registration view models, the phone and SMS ones also receive an SMS request use
     * case.
     */
    internal fun newLiteRegPhoneNumberViewModel(): LiteRegPhoneNumberViewModel = LiteRegPhoneNumberViewModel(
        domikLoginHelper,
        liteRegRouter,
        globalComponent.statefulReporter,
        daggerComponent.newRequestSmsUseCase(),
    )

    /**
     * Mirrors newAuthBySmsViewModel argument for argument, with liteRegRouter in place of
     * domikRouter.
     */
    internal fun newLiteRegSmsViewModel(): LiteRegSmsViewModel = LiteRegSmsViewModel(
        EnvironmentDataMapper(),
        daggerComponent.smsCodeVerificationRequest,
        domikLoginHelper,
        liteRegRouter,
        globalComponent.statefulReporter,
        daggerComponent.newRequestSmsUseCase(),
        globalComponent.phonishReporter,
        module.loginProperties,
    )
}
