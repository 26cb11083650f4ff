package com.yandex.fintechsdk.data.transport.banner.api

import org.json.JSONObject

/**
 * A loaded transport banner: the DivKit document the backend answers with.
 */
typealias TransportBannerDataResult = JSONObject
