/*
 * Keeps the parsed badges specification together with the raw response text it came from.
 */
package com.yandex.passport.data.models

import com.yandex.passport.data.network.GetBadgesSpecificationRequest

class BadgesSpecificationJsonContainer(
    private val result: GetBadgesSpecificationRequest.Result,
    val rawResult: String,
)
