package com.yandex.fintechsdk.core.bdui.api.performance

/**
 * Interface for handling network performance events.
 */
interface NetworkEventsListener
