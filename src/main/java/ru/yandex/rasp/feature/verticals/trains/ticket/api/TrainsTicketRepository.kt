/*
 * Contract for loading tickets: it exposes a stream of fetch states and a flowable ticket list,
 * with refresh and clear operations.
 */
package ru.yandex.rasp.feature.verticals.trains.ticket.api

import io.reactivex.Flowable
import io.reactivex.Observable

interface TrainsTicketRepository {
    /**
     * Only Success holds the loaded tickets and only Error holds the failure cause; the other
     * three states carry no data.
     */
    sealed interface FetchingState {
        data object Idle : FetchingState
        data object InProgress : FetchingState
        data object NotAuthorized : FetchingState
        data class Success(val tickets: List<TrainsTicket>) : FetchingState
        data class Error(val throwable: Throwable) : FetchingState
    }

    fun observeState(): Observable<FetchingState>

    fun observeStateFlowable(): Flowable<List<TrainsTicket>>

    fun refresh()

    fun clear()
}
