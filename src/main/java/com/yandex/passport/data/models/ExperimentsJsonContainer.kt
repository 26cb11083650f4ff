/*
 * Holds the parsed experiments result with the server date string, which may be null.
 */
package com.yandex.passport.data.models

import com.yandex.passport.data.network.ExperimentsRequest

class ExperimentsJsonContainer(
    val experimentsResult: ExperimentsRequest.Result,
    val serverDate: String?
) {

    companion object

}
