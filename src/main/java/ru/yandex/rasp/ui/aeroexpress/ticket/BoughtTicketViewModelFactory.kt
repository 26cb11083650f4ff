/*
 * Creates BoughtTicketViewModel instances that receive a SavedStateHandle from the saved-state
 * machinery. For each screen, the nested Factory combines its five untyped providers with
 * isRelevant, the registry owner and the default arguments into one factory. The base class then
 * calls create and supplies the handle. No provider is resolved until create runs, so dependencies
 * are fetched when a view model is built rather than when the factory is made.
 */
package ru.yandex.rasp.ui.aeroexpress.ticket

import android.os.Bundle

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

import javax.inject.Provider

import ru.yandex.rasp.debugfeature.DebugFeatureManagerImpl
import ru.yandex.rasp.feature.verticals.trains.ticket.api.TrainsTicketRepository
import ru.yandex.rasp.interactors.SuburbsTicketInfoInteractor
import ru.yandex.rasp.selling.SellingLocalRepository
import ru.yandex.rasp.selling.TicketPollingManager

class BoughtTicketViewModelFactory(
    private val suburbsTicketInfoInteractorProvider: Provider<*>,
    private val ticketPollingManagerProvider: Provider<*>,
    private val sellingLocalRepositoryProvider: Provider<*>,
    private val trainsTicketRepositoryProvider: Provider<*>,
    private val debugFeatureManagerProvider: Provider<*>,
    private val isRelevant: Boolean?,
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle?
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {


    /**
     * Every provider must return the type it is cast to, or this throws ClassCastException. The
     * unchecked cast to T only holds when modelClass is BoughtTicketViewModel or one of its
     * supertypes.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle) =
        BoughtTicketViewModel(
            suburbsTicketInfoInteractorProvider.get() as SuburbsTicketInfoInteractor,
            ticketPollingManagerProvider.get() as TicketPollingManager,
            sellingLocalRepositoryProvider.get() as SellingLocalRepository,
            trainsTicketRepositoryProvider.get() as TrainsTicketRepository,
            debugFeatureManagerProvider.get() as DebugFeatureManagerImpl,
            isRelevant,
            handle
        ) as T


    class Factory(
        private val suburbsTicketInfoInteractorProvider: Provider<*>,
        private val ticketPollingManagerProvider: Provider<*>,
        private val sellingLocalRepositoryProvider: Provider<*>,
        private val trainsTicketRepositoryProvider: Provider<*>,
        private val debugFeatureManagerProvider: Provider<*>
    ) {
        /**
         * Returns a new factory on each call, and isRelevant passes through unchanged, null
         * included.
         */
        fun create(isRelevant: Boolean?, owner: SavedStateRegistryOwner, defaultArgs: Bundle?) =
            BoughtTicketViewModelFactory(
                suburbsTicketInfoInteractorProvider,
                ticketPollingManagerProvider,
                sellingLocalRepositoryProvider,
                trainsTicketRepositoryProvider,
                debugFeatureManagerProvider,
                isRelevant,
                owner,
                defaultArgs
            )
    }

}
