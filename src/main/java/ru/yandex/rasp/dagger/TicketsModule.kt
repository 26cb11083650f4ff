/*
 * Builds the trains ticket repository from the network client, ticket DAO, analytics and auth
 * status.
 */
package ru.yandex.rasp.dagger

import ru.yandex.rasp.core.analytics.api.Analytics
import ru.yandex.rasp.core.auth.AuthStatusSource
import ru.yandex.rasp.core.network.api.NetworkClient
import ru.yandex.rasp.data.Dao.TrainsTicketDao
import ru.yandex.rasp.feature.verticals.trains.ticket.api.TrainsTicketRepository
import ru.yandex.rasp.feature.verticals.trains.ticket.impl.TrainsTicketRepositoryImpl

object TicketsModule {

    fun provideTrainsTicketRepository(
        networkClient: NetworkClient,
        analytics: Analytics,
        trainsTicketDao: TrainsTicketDao,
        authStatusSource: AuthStatusSource
    ): TrainsTicketRepository {
        // The implementation takes trainsTicketDao before analytics, an order different from this
        // method's parameters.
        return TrainsTicketRepositoryImpl(networkClient, trainsTicketDao, analytics, authStatusSource)
    }
}
