/*
 * Caches the member list separately for qr and sub. The first request for a source fetches from
 * the backend inside reportEventWithPromise and stores the result. Later requests resolve from the
 * cache with no network call or event. Calls made before a fetch finishes each start their own
 * fetch.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.resolve
import com.yandex.xplat.common.XPromise

internal open class NspkApiImpl(
    private val nspkBackendApi: NspkBackendApi,
    private val eventReporter: ExtendedEventReporter
) : NspkApi {
    /**
     * Null means not fetched yet; setMembers may store null, which leaves the source to be fetched
     * again.
     */
    private var qrMembers: List<NspkMember>? = null
    private var subMembers: List<NspkMember>? = null

    override fun fetchMembers(source: NspkMembersSource): XPromise<List<NspkMember>> {
        val members: List<NspkMember>? = getMembers(source)
        if (members != null) {
            return resolve(members)
        }

        val event = PaymentAnalytics.events.nspkMembersFetch(source)
        return eventReporter.reportEventWithPromise(
            event,
            nspkBackendApi.fetchMembers(
                NspkMembersRequest(
                    src = source
                )
            ).flatten { response ->
                setMembers(response.members, source)
                response.members
            }
        )
    }

    private fun getMembers(source: NspkMembersSource): List<NspkMember>? = when (source) {
        NspkMembersSource.qr -> qrMembers
        NspkMembersSource.sub -> subMembers
    }

    private fun setMembers(members: List<NspkMember>?, source: NspkMembersSource) {
        when (source) {
            NspkMembersSource.qr -> qrMembers = members
            NspkMembersSource.sub -> subMembers = members
        }
    }
}
