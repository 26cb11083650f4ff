/*
 * Holds the decoded list of bank apps and parses it from the response body.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.decodeJSONItem

class NspkMembersResponse(val members: List<NspkMember>) {
    companion object {
        fun parse(json: JSONItem): Result<NspkMembersResponse> {
            return decodeJSONItem(json, ::parseMembers)
        }

        private fun parseMembers(json: JSONItem): NspkMembersResponse {
            val dict = json.requireMap()
            // Each bank_apps entry goes through NspkMember.parse and getOrThrow, so one bad entry
            // makes parseMembers throw and fails the whole response instead of being skipped. An
            // empty array gives an empty list.
            val members = dict.tryGetArray("bank_apps")
                .map { NspkMember.parse(it).getOrThrow() }
            return NspkMembersResponse(members)
        }
    }
}
