/*
 * Assembles the account-upgrade objects from the process component: a view-model factory for the
 * upgrade screen, plus the success and refuse use cases. Every property here is a getter that
 * builds a fresh object graph on each read and shares only the singletons it pulls from the
 * component. The public entry points cast PassportProcessGlobalComponent to
 * DaggerPassportProcessGlobalComponent, so any other implementation fails with ClassCastException.
 */
package com.yandex.passport.internal.di.component

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.yandex.passport.data.network.CompleteStatusRequest
import com.yandex.passport.data.network.core.RequestCreator
import com.yandex.passport.data.network.core.UsingMasterTokenRequestUseCase
import com.yandex.passport.internal.ContextUtils
import com.yandex.passport.internal.helper.LocaleHelper
import com.yandex.passport.internal.network.BackendReporterWrapperImpl
import com.yandex.passport.internal.network.BackendUrlDispatcherImpl
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper
import com.yandex.passport.internal.report.reporters.AccountUpgradeReporter
import com.yandex.passport.internal.report.reporters.BackendReporter
import com.yandex.passport.internal.ui.account_upgrade.AccountUpgraderViewModel
import com.yandex.passport.internal.upgrader.AccountUpgradeLaunchUseCase
import com.yandex.passport.internal.upgrader.AccountUpgradeRefuseUseCase
import com.yandex.passport.internal.upgrader.AccountUpgradeSuccessUseCase
import com.yandex.passport.internal.upgrader.GetUpgradeUrlUseCase
import com.yandex.passport.internal.upgrader.UpgradeStatusStashUpdater

/**
 * The account-upgrade screen's dependencies, made over the process component.
 */
private val DaggerPassportProcessGlobalComponent.accountUpgradeReporter: AccountUpgradeReporter
    get() = AccountUpgradeReporter(reportEventReporter, reportingFeature)

/**
 * A new updater on each read, so the success and refuse use cases each hold their own. Both
 * updaters sit over the component's shared accountsUpdater and clock.
 */
private val DaggerPassportProcessGlobalComponent.upgradeStatusStashUpdater: UpgradeStatusStashUpdater
    get() = UpgradeStatusStashUpdater(accountsUpdater, clock)

private val DaggerPassportProcessGlobalComponent.accountUpgradeLaunchUseCase: AccountUpgradeLaunchUseCase
    get() {
        val dispatchers = coroutineDispatchers
        val environmentDataMapper = EnvironmentDataMapper()
        // Assembled here rather than taken from the component. The status request gets its own
        // backend reporter and a URL dispatcher built over the shared base URL dispatcher. The
        // single environmentDataMapper made above is handed both to that URL dispatcher and to
        // GetUpgradeUrlUseCase below, so the request and the use case hold one mapper.
        val completeStatusRequest = CompleteStatusRequest(
            dispatchers,
            retryingOkHttpUseCase,
            BackendReporterWrapperImpl(BackendReporter(reportEventReporter, reportingFeature)),
            CompleteStatusRequest.RequestFactory(
                RequestCreator(BackendUrlDispatcherImpl(baseUrlDispatcher, environmentDataMapper)),
                commonBackendQuery,
            ),
            UsingMasterTokenRequestUseCase(dispatchers, masterTokenTombstoneManager),
        )
        return AccountUpgradeLaunchUseCase(
            dispatchers,
            GetUpgradeUrlUseCase(
                accountsRetriever,
                completeStatusRequest,
                environmentDataMapper,
                ContextUtils(applicationContext, LocaleHelper(properties)),
            ),
            accountsRetriever,
            accountUpgradeReporter,
        )
    }

/**
 * Makes the SDK's view models that the screens ask for by class.
 */
internal val PassportProcessGlobalComponent.viewModelsFactory: ViewModelProvider.Factory
    get() {
        val component = this as DaggerPassportProcessGlobalComponent
        return object : ViewModelProvider.Factory {
            /**
             * Only AccountUpgraderViewModel is known; any other class falls to the else branch and
             * throws IllegalArgumentException, so a new view model needs its own branch here. The
             * unchecked cast holds because the branch matched modelClass exactly. Each create call
             * builds a new launch use case through the getter above.
             */
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
                AccountUpgraderViewModel::class.java -> AccountUpgraderViewModel(component.accountUpgradeLaunchUseCase) as T
                else -> throw IllegalArgumentException("Unknown view model $modelClass")
            }
        }
    }

internal val PassportProcessGlobalComponent.accountUpgradeSuccessUseCase: AccountUpgradeSuccessUseCase
    get() = (this as DaggerPassportProcessGlobalComponent).let {
        AccountUpgradeSuccessUseCase(it.coroutineDispatchers, it.upgradeStatusStashUpdater, it.accountsRetriever)
    }

/**
 * Like the success use case, it is built anew on each read; the refuse path also takes a new
 * AccountUpgradeReporter from the getter at the top.
 */
internal val PassportProcessGlobalComponent.accountUpgradeRefuseUseCase: AccountUpgradeRefuseUseCase
    get() = (this as DaggerPassportProcessGlobalComponent).let {
        AccountUpgradeRefuseUseCase(it.coroutineDispatchers, it.accountsRetriever, it.upgradeStatusStashUpdater, it.accountUpgradeReporter)
    }
