/*
 * Like DiehardNetworkApi, a DefaultNetworkApi with no members of its own.
 */
package com.yandex.fintechsdk.core.network.api.network

interface FrontbackNetworkApi : DefaultNetworkApi
