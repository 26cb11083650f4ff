package com.yandex.fintechsdk.adapters.yb.sdk.api

/**
 * Marker interface for the yb adapter
 */
internal interface YbAdapter
