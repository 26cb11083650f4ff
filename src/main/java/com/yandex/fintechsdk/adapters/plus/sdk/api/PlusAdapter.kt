package com.yandex.fintechsdk.adapters.plus.sdk.api

/**
 * Marker interface for the plus adapter
 */
internal interface PlusAdapter
