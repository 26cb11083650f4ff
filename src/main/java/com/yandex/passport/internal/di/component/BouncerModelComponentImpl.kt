/*
 * Builds the bouncer's MVI model from the process component and a screen module. The model
 * combines a reducer, a set of actors, a chain of middlewares and a wish mapper, plus one events
 * object shared by the model and two middlewares. The model is lazy and made once per component.
 * The helpers below are either getters and functions that make new objects on each call, or lazies
 * shared by several actors and middlewares.
 */
package com.yandex.passport.internal.di.component

import com.yandex.passport.data.network.CompleteStatusRequest
import com.yandex.passport.data.network.GetMasterTokenByMemberTokenRequest
import com.yandex.passport.data.network.core.RequestCreator
import com.yandex.passport.data.network.core.UsingMasterTokenRequestUseCase
import com.yandex.passport.internal.badges.BadgesStorage
import com.yandex.passport.internal.badges.GetAllowedBadgesUseCase
import com.yandex.passport.internal.badges.GetBadgesForAccountUseCase
import com.yandex.passport.internal.core.accounts.MemberAccountRepository
import com.yandex.passport.internal.core.accounts.RemoveAccountUseCase
import com.yandex.passport.internal.credentials.MasterCredentialsProvider
import com.yandex.passport.internal.network.BackendReporterWrapperImpl
import com.yandex.passport.internal.network.BackendUrlDispatcherImpl
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper
import com.yandex.passport.internal.report.reporters.AccountUpgradeReporter
import com.yandex.passport.internal.report.reporters.BackendReporter
import com.yandex.passport.internal.report.reporters.BadgesReporter
import com.yandex.passport.internal.report.reporters.BindPhoneNumberReporter
import com.yandex.passport.internal.report.reporters.BouncerReporter
import com.yandex.passport.internal.report.reporters.TokenActionReporter
import com.yandex.passport.internal.ui.bouncer.BouncerActivityTwm
import com.yandex.passport.internal.ui.bouncer.model.AdditionalInfoSaver
import com.yandex.passport.internal.ui.bouncer.model.BouncerEvents
import com.yandex.passport.internal.ui.bouncer.model.BouncerModel
import com.yandex.passport.internal.ui.bouncer.model.BouncerModelComponent
import com.yandex.passport.internal.ui.bouncer.model.BouncerReducer
import com.yandex.passport.internal.ui.bouncer.model.BouncerWishMapper
import com.yandex.passport.internal.ui.bouncer.model.middleware.BouncerActors
import com.yandex.passport.internal.ui.bouncer.model.middleware.BouncerMiddlewares
import com.yandex.passport.internal.ui.bouncer.model.middleware.ChallengeFinishMiddleware
import com.yandex.passport.internal.ui.bouncer.model.middleware.ChallengeStartMiddleware
import com.yandex.passport.internal.ui.bouncer.model.middleware.CheckConnectionMiddleware
import com.yandex.passport.internal.ui.bouncer.model.middleware.CreateProfileActor
import com.yandex.passport.internal.ui.bouncer.model.middleware.DeleteAccountActor
import com.yandex.passport.internal.ui.bouncer.model.middleware.DeleteBlockedMiddleware
import com.yandex.passport.internal.ui.bouncer.model.middleware.FinishRegistrationActor
import com.yandex.passport.internal.ui.bouncer.model.middleware.GetClientTokenActor
import com.yandex.passport.internal.ui.bouncer.model.middleware.LoadAccountsMiddleware
import com.yandex.passport.internal.ui.bouncer.model.middleware.ProcessEventActor
import com.yandex.passport.internal.ui.bouncer.model.middleware.ProcessFallbackResultMiddleware
import com.yandex.passport.internal.ui.bouncer.model.middleware.ReloginActor
import com.yandex.passport.internal.ui.bouncer.model.middleware.RestartActor
import com.yandex.passport.internal.ui.bouncer.model.middleware.RouteActor
import com.yandex.passport.internal.ui.bouncer.model.middleware.SelectAccountByUidActor
import com.yandex.passport.internal.ui.bouncer.model.middleware.SelectAccountMiddleware
import com.yandex.passport.internal.ui.bouncer.model.middleware.SetCurrentAccountMiddleware
import com.yandex.passport.internal.ui.bouncer.model.middleware.ShowMansionMiddleware
import com.yandex.passport.internal.ui.bouncer.model.middleware.SortAccountsMiddleware
import com.yandex.passport.internal.ui.bouncer.model.middleware.StartSlothMiddleware
import com.yandex.passport.internal.ui.bouncer.model.middleware.VerifyResultActor
import com.yandex.passport.internal.ui.bouncer.model.sloth.SlothSessionFactory
import com.yandex.passport.internal.upgrader.GetUpgradeUrlUseCase
import com.yandex.passport.internal.usecase.GetNotLoggedInMembersUseCase
import com.yandex.passport.internal.usecase.ui.AccountSortUseCase
import com.yandex.passport.internal.usecase.ui.AuthByMuidTokenUseCase
import com.yandex.passport.internal.usecase.ui.DeleteAccountUseCase
import com.yandex.passport.internal.usecase.ui.FindMasterUidAccountUseCase
import com.yandex.passport.internal.usecase.ui.GetChildrenInfoUseCase

/**
 * The bouncer's store over the process component, as Dagger makes the model subcomponent: one
 * store for the life of the screen's view model, whose time tracker the events record into.
 */
internal class BouncerModelComponentImpl(
    private val parent: DaggerPassportProcessGlobalComponent,
    private val module: BouncerActivityTwm.Module,
) : BouncerModelComponent {

    /**
     * Being lazy, the model may use the fields declared below it; an eager initializer here would
     * run before environmentDataMapper is set. The events object is made first, so the very same
     * BouncerEvents reaches the model, StartSlothMiddleware and ProcessFallbackResultMiddleware.
     */
    override val model: BouncerModel by lazy {
        val events = BouncerEvents(AdditionalInfoSaver(), module.getTimeTracker())
        BouncerModel(BouncerReducer(), actors(), middlewares(events), BouncerWishMapper(bindPhoneNumberReporter), events)
    }

    /**
     * A getter that reads the parent's dispatcher singleton each time rather than keeping a copy.
     */
    private val dispatchers get() = parent.coroutineDispatchers

    /**
     * One mapper for the whole component. The requestCreator getter, authByMuidTokenUseCase and
     * getUpgradeUrlUseCase all receive this same instance, so every request built here maps
     * environments through it.
     */
    private val environmentDataMapper = EnvironmentDataMapper()

    /**
     * A getter, so each use builds a new RequestCreator and BackendUrlDispatcherImpl over the
     * parent's base URL dispatcher. The member-token request and the complete-status request
     * therefore each get their own.
     */
    private val requestCreator get() = RequestCreator(BackendUrlDispatcherImpl(parent.baseUrlDispatcher, environmentDataMapper))

    /**
     * Also a getter: every request built here gets its own wrapper over a new BackendReporter,
     * although all of them report through the parent's event reporter and feature.
     */
    private val backendReporter get() = BackendReporterWrapperImpl(BackendReporter(parent.reportEventReporter, parent.reportingFeature))

    /**
     * Lazy and shared: the wish mapper, ProcessEventActor and ShowMansionMiddleware all report
     * through this one BindPhoneNumberReporter.
     */
    private val bindPhoneNumberReporter by lazy { BindPhoneNumberReporter(parent.reportEventReporter, parent.reportingFeature) }

    /**
     * Shared by GetClientTokenActor and CreateProfileActor. Each is built with its own new
     * MemberAccountRepository next to the parent's retriever.
     */
    private val findMasterUidAccountUseCase by lazy {
        FindMasterUidAccountUseCase(dispatchers, MemberAccountRepository(), parent.accountsRetriever)
    }

    /**
     * One instance serves both DeleteAccountActor and DeleteBlockedMiddleware, so a deletion takes
     * the same use case whichever of the two starts it. RemoveAccountUseCase inside it uses the
     * parent's updater, immediate retriever and flags.
     */
    private val deleteAccountUseCase by lazy {
        DeleteAccountUseCase(
            dispatchers,
            RemoveAccountUseCase(parent.accountsUpdater, MemberAccountRepository(), parent.immediateAccountsRetriever, parent.flagRepository),
            parent.eventReporter,
            parent.databaseHelper,
        )
    }

    /**
     * Called only from the model's lazy, so these actors exist once per component. Several of them
     * take a new MemberAccountRepository each, while deletion and master-uid lookup go through the
     * shared lazies above. AccountUpgradeReporter is built new here, separate from any in the
     * account-upgrade screen.
     */
    private fun actors() = BouncerActors(
        DeleteAccountActor(deleteAccountUseCase),
        GetClientTokenActor(parent.getClientTokenUseCase, findMasterUidAccountUseCase, authByMuidTokenUseCase(), parent.flagRepository),
        VerifyResultActor(parent.flagRepository, parent.baseUrlDispatcher, parent.currentAccountManager, parent.accountFilterRepository),
        FinishRegistrationActor(getUpgradeUrlUseCase(), AccountUpgradeReporter(parent.reportEventReporter, parent.reportingFeature)),
        ProcessEventActor(bindPhoneNumberReporter),
        RouteActor(parent.currentAccountManager),
        RestartActor(),
        ReloginActor(parent.properties, parent.accountsRetriever, parent.flagRepository),
        SelectAccountByUidActor(parent.accountsRetriever, MemberAccountRepository()),
        CreateProfileActor(findMasterUidAccountUseCase),
    )

    /**
     * LoadAccountsMiddleware gets account loading, children info, allowed badges, per-account
     * badges and not-logged-in members under the parent's flags. SortAccountsMiddleware sorts with
     * AccountSortUseCase under the same FlagRepository.
     */
    private fun middlewares(events: BouncerEvents): BouncerMiddlewares {
        val context = parent.applicationContext
        val flags = parent.flagRepository
        return BouncerMiddlewares(
            LoadAccountsMiddleware(
                parent.loadAccountsUseCase,
                GetChildrenInfoUseCase(dispatchers, parent.databaseHelper),
                GetAllowedBadgesUseCase(
                    dispatchers,
                    context,
                    BadgesStorage(context, dispatchers, parent.timeProvider, BadgesReporter(parent.reportEventReporter)),
                ),
                GetBadgesForAccountUseCase(dispatchers),
                GetNotLoggedInMembersUseCase(MemberAccountRepository()),
                flags,
            ),
            SortAccountsMiddleware(AccountSortUseCase(dispatchers, flags)),
            SelectAccountMiddleware(BadgesReporter(parent.reportEventReporter)),
            ShowMansionMiddleware(parent.properties, flags, bindPhoneNumberReporter, parent.immediateAccountsRetriever),
            StartSlothMiddleware(SlothSessionFactory(createSlothDependenciesFactory(parent)), events),
            ProcessFallbackResultMiddleware(
                events,
                BouncerReporter(parent.reportEventReporter, parent.reportingFeature, parent.accountsRetriever),
            ),
            ChallengeStartMiddleware(parent.challengeHelper),
            ChallengeFinishMiddleware(),
            SetCurrentAccountMiddleware(parent.setCurrentAccountUseCase),
            DeleteBlockedMiddleware(parent.accountsRetriever, deleteAccountUseCase),
            CheckConnectionMiddleware(),
        )
    }

    /**
     * New on each call, and called only from actors(). Its member-token request gets its own
     * requestCreator and backendReporter through the getters above, but shares
     * environmentDataMapper with the use case itself. The location check and the fetch-and-save
     * step are the parent's singletons.
     */
    private fun authByMuidTokenUseCase() = AuthByMuidTokenUseCase(
        dispatchers,
        parent.checkLocationIdUseCase,
        parent.fetchAndSaveModernAccountUseCase,
        GetMasterTokenByMemberTokenRequest(
            dispatchers,
            parent.retryingOkHttpUseCase,
            backendReporter,
            GetMasterTokenByMemberTokenRequest.ResponseTransformer(),
            GetMasterTokenByMemberTokenRequest.ResultTransformer(),
            GetMasterTokenByMemberTokenRequest.RequestFactory(requestCreator, parent.commonBackendQuery),
        ),
        environmentDataMapper,
        MasterCredentialsProvider(parent.properties),
        TokenActionReporter(parent.reportEventReporter, parent.reportingFeature),
    )

    /**
     * Builds its own CompleteStatusRequest rather than sharing one with the account-upgrade
     * screen. It takes the parent's contextUtils singleton, whereas that screen makes a new
     * ContextUtils.
     */
    private fun getUpgradeUrlUseCase() = GetUpgradeUrlUseCase(
        parent.accountsRetriever,
        CompleteStatusRequest(
            dispatchers,
            parent.retryingOkHttpUseCase,
            backendReporter,
            CompleteStatusRequest.RequestFactory(requestCreator, parent.commonBackendQuery),
            UsingMasterTokenRequestUseCase(dispatchers, parent.masterTokenTombstoneManager),
        ),
        environmentDataMapper,
        parent.contextUtils,
    )
}

/**
 * The bouncer store's component for the screen's view model.
 */
internal fun PassportProcessGlobalComponent.createLoginModelComponent(module: BouncerActivityTwm.Module): BouncerModelComponent =
    BouncerModelComponentImpl(this as DaggerPassportProcessGlobalComponent, module)
