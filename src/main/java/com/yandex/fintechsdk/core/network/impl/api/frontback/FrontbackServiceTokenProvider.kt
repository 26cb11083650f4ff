package com.yandex.fintechsdk.core.network.impl.api.frontback

fun interface FrontbackServiceTokenProvider {

    /**
     * The merchant's service token, sent to the frontback with every request.
     */
    fun getServiceToken(): String
}
