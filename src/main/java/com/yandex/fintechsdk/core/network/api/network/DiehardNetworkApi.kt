/*
 * Adds no members to DefaultNetworkApi; only the type tells it apart.
 */
package com.yandex.fintechsdk.core.network.api.network

interface DiehardNetworkApi : DefaultNetworkApi
