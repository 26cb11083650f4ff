/*
 * Supplies, as a promise, the NspkMember list for one NspkMembersSource.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.XPromise

internal interface NspkApi {
    fun fetchMembers(source: NspkMembersSource): XPromise<@ParameterName("members") List<NspkMember>>
}
