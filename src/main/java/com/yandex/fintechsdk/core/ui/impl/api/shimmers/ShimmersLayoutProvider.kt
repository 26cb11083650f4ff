package com.yandex.fintechsdk.core.ui.impl.api.shimmers

internal interface ShimmersLayoutProvider {

    val identifiers: ShimmersLayoutIdentifiers
}
